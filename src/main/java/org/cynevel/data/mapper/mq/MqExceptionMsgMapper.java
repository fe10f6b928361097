/*
 * MyBatis mapper for MqExceptionMsg records with String keys; listPage returns a list for a
 * parameter map.
 */
package org.cynevel.data.mapper.mq;

import java.util.List;
import java.util.Map;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.mq.po.MqExceptionMsg;

public interface MqExceptionMsgMapper extends IBaseMapper<MqExceptionMsg, String> {
    List<MqExceptionMsg> listPage(Map<String, Object> parameterMap);
}
