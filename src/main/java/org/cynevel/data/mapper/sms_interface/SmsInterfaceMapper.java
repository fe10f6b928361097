package org.cynevel.data.mapper.sms_interface;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sms_interface.po.SmsInterface;

/**
 * <code>SmsInterfaceMapper</code>
 * 短讯接口表数据库访问组件。
 *
 */
public interface SmsInterfaceMapper extends IBaseMapper<SmsInterface, Integer> {

}
