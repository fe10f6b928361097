package org.cynevel.data.mapper.pay;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.pay.po.PayLog;

/**
 * <code>PayLogMapper</code>
 * 支付日志表数据库访问组件。
 *
 */
public interface PayLogMapper extends IBaseMapper<PayLog, String> {

}
