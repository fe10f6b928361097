/*
 * Row bean for a view that puts a user id beside a resource's url and subsystem code, the same two
 * fields SysResource holds, so one row ties a user to a url within a subsystem.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>VSysUserResource</code>
 * 用户资源视图, id为资源id, 表v_sys_user_resource.
 */
public class VSysUserResource extends AbstractEntity<Integer> {

    private Integer userId;

    private String url;

    private String subsysCode;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }
}
