/*
 * Entity with an Integer key and a name, stored as a plain bean with no extra logic.
 */
package org.cynevel.model.listop.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysListOperator</code>
 * 名单操作员, 表sys_list_operator.
 */
public class SysListOperator extends AbstractEntity<Integer> {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
