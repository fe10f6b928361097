package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysParam;

/**
 * <code>SysParamMapper</code>
 * 系统参数表数据库访问组件。
 *
 */
public interface SysParamMapper extends IBaseMapper<SysParam, Integer> {
}
