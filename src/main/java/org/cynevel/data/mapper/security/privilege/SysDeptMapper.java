package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysDept;

/**
 * <code>SysDeptMapper</code>
 * 机构表数据库访问组件。
 *
 */
public interface SysDeptMapper extends IBaseMapper<SysDept, Integer> {

}
