/*
 * MyBatis mapper for NoticeReceiverGroup records keyed by Integer; fetchReceiverGroupNames returns
 * one map per row for a parameter map.
 */
package org.cynevel.data.mapper.msg.notice;

import java.util.List;
import java.util.Map;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;

public interface NoticeReceiverGroupMapper extends IBaseMapper<NoticeReceiverGroup,Integer> {
    List<Map<String,Object>> fetchReceiverGroupNames(Map<String,Object> map);
}
