/*
 * MyBatis mapper for SysListOperator records keyed by Integer, built on IBaseMapper.
 */
package org.cynevel.data.mapper.listop;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.listop.po.SysListOperator;

public interface SysListOperatorMapper extends IBaseMapper<SysListOperator,Integer> {
}
