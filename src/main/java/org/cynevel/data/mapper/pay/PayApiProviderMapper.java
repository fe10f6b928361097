package org.cynevel.data.mapper.pay;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.pay.po.PayApiProvider;

/**
 * <code>PayApiProviderMapper</code>
 * 支付接口服务商表数据库访问组件。
 *
 */
public interface PayApiProviderMapper extends IBaseMapper<PayApiProvider, Integer> {

}
