/*
 * Dictionary bean holding only a name beside its Integer id, stored and returned unchanged.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysDict</code>
 * 字典, 表sys_dict.
 */
public class SysDict extends AbstractEntity<Integer> {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
