/*
 * Role bean holding only a name; SysUserRole and SysRoleResource refer to a role by roleId.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysRole</code>
 * 角色, 表sys_role.
 */
public class SysRole extends AbstractEntity<Integer> {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
