package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysDatasource;

/**
 * <code>SysDatasourceMapper</code>
 * 系统数据源表数据库访问组件。
 *
 */
public interface SysDatasourceMapper extends IBaseMapper<SysDatasource, Integer> {

}
