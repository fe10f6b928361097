/*
 * User bean with a username, department and site ids, a login error counter and a logout time, all
 * nullable.
 */
package org.cynevel.model.security.privilege.po;

import java.util.Date;

import org.cynevel.commons.bean.AbstractEntity;
import org.cynevel.model.common.Sortable;

/**
 * <code>SysUser</code>
 * 用户, 表sys_user.
 */
public class SysUser extends AbstractEntity<Integer> {

    private String username;

    /**
     * May be null: andSearch with a null deptId matches exactly the users stored without one.
     */
    private Integer deptId;

    private Integer siteId;

    /**
     * Stored in the column login_error_times; as an Integer it reads null, not zero, until set.
     */
    private Integer loginErrorTimes;

    private Date logoutTime;

    /**
     * The mark lets an Order on username reach the query; an Order on deptId, which lacks it, is
     * dropped, or refused while the debug system property is true.
     */
    @Sortable
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getLoginErrorTimes() {
        return loginErrorTimes;
    }

    public void setLoginErrorTimes(Integer loginErrorTimes) {
        this.loginErrorTimes = loginErrorTimes;
    }

    public Date getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(Date logoutTime) {
        this.logoutTime = logoutTime;
    }
}
