/*
 * Link bean joining one user id to one role id; VSysUserRole reads the same pair together with the
 * role name.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysUserRole</code>
 * 用户角色, 表sys_user_role.
 */
public class SysUserRole extends AbstractEntity<Integer> {

    private Integer userId;

    private Integer roleId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }
}
