/*
 * Payment log bean keyed through UuidEntity, whose id is a 32-character string filled in on
 * insert, with an order number and a Double amount.
 */
package org.cynevel.model.pay.po;

import org.cynevel.model.common.UuidEntity;

/**
 * <code>PayLog</code>
 * 支付日志, 表pay_log.
 */
public class PayLog extends UuidEntity {

    private String orderNo;

    private Double amount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
