package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysDatasource;

/**
 * <code>SysReportDatasourceMapper</code>
 * 报表系统数据源表数据库访问组件。
 *
 */
public interface SysReportDatasourceMapper extends IBaseMapper<SysDatasource, Integer> {

}
