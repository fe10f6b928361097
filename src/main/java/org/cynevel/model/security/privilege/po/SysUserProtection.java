/*
 * Bean holding only a user id beside its own Integer id; nothing here checks that the user exists
 * or that the id is unique.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysUserProtection</code>
 * 用户保护, 表sys_user_protection.
 */
public class SysUserProtection extends AbstractEntity<Integer> {

    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
