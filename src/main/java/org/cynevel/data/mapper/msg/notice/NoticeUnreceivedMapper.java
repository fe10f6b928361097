/*
 * MyBatis mapper for NoticeUnreceived records keyed by Integer, built on IBaseMapper.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;

public interface NoticeUnreceivedMapper extends IBaseMapper<NoticeUnreceived,Integer> {
}
