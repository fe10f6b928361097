package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysDict;

/**
 * <code>SysDictMapper</code>
 * 字典表数据库访问组件。
 *
 */
public interface SysDictMapper extends IBaseMapper<SysDict, Integer> {
}
