/*
 * MyBatis mapper for NoticeText records keyed by Integer, built on IBaseMapper.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeText;

public interface NoticeTextMapper extends IBaseMapper<NoticeText,Integer> {
}
