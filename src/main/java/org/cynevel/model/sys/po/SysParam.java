/*
 * Parameter bean pairing a name with a value; the value is kept as text, so any typed reading is
 * left to the caller.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysParam</code>
 * 系统参数, 表sys_param.
 */
public class SysParam extends AbstractEntity<Integer> {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
