/*
 * Row bean for a view that gives a user id and role id with the role's name; the entity mapping
 * holder maps its column role_name to the property roleName.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>VSysUserRole</code>
 * 用户角色视图, id为用户角色id, 表v_sys_user_role.
 */
public class VSysUserRole extends AbstractEntity<Integer> {

    private Integer userId;

    private Integer roleId;

    private String roleName;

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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
