/*
 * MyBatis mapper for NoticeTmpl records keyed by Integer, built on IBaseMapper.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeTmpl;

public interface NoticeTmplMapper extends IBaseMapper<NoticeTmpl,Integer> {
}
