/*
 * MyBatis mapper for NoticeReceive records keyed by Integer, built on IBaseMapper.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeReceive;

public interface NoticeReceiveMapper extends IBaseMapper<NoticeReceive,Integer> {
}
