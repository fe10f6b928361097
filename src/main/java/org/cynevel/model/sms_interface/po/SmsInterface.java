/*
 * Bean holding only a name beside its Integer id; the name is stored and returned unchanged.
 */
package org.cynevel.model.sms_interface.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SmsInterface</code>
 * 短信接口, 表sms_interface.
 */
public class SmsInterface extends AbstractEntity<Integer> {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
