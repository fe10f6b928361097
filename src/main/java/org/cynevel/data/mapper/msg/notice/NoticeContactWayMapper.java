/*
 * MyBatis mapper for NoticeContactWay records keyed by Integer, built on IBaseMapper.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeContactWay;

public interface NoticeContactWayMapper extends IBaseMapper<NoticeContactWay,Integer> {
}
