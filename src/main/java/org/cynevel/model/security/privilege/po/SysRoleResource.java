/*
 * Link bean with its own Integer id joining one role id to one resource id; nothing here rejects
 * null ids or a pair that is already held.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysRoleResource</code>
 * 角色资源, 表sys_role_resource.
 */
public class SysRoleResource extends AbstractEntity<Integer> {

    private Integer roleId;

    private Integer resourceId;

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }
}
