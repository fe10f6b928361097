/*
 * Subsystem bean holding only a code string, the same kind of value SysResource keeps in
 * subsysCode.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysSubsys</code>
 * 子系统, 表sys_subsys.
 */
public class SysSubsys extends AbstractEntity<Integer> {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
