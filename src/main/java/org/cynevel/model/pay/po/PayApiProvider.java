/*
 * Bean holding only a name beside its Integer id; the name is stored and returned unchanged.
 */
package org.cynevel.model.pay.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>PayApiProvider</code>
 * 支付接口提供者, 表pay_api_provider.
 */
public class PayApiProvider extends AbstractEntity<Integer> {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
