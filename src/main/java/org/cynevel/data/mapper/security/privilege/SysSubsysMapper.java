package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysSubsys;

/**
 * <code>SysSubsysMapper</code>
 * 子系统表数据库访问组件。
 *
 */
public interface SysSubsysMapper extends IBaseMapper<SysSubsys, Integer> {
}
