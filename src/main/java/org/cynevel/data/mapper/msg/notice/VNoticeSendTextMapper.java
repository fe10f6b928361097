/*
 * Mapper for VNoticeSendText keyed by Integer on IBaseQueryMapper; fetchSendHistory returns rows
 * and countSendHistory an int, each taking a parameter map.
 */
package org.cynevel.data.mapper.msg.notice;

import java.util.List;
import java.util.Map;

import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.model.msg.notice.po.VNoticeSendText;

public interface VNoticeSendTextMapper extends IBaseQueryMapper<VNoticeSendText,Integer> {
    List<VNoticeSendText> fetchSendHistory(Map<String,Object> map);
    
    int countSendHistory(Map<String,Object> map);
}
