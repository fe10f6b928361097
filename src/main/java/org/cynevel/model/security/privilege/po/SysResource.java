/*
 * Resource bean pairing a url with a subsystem code string; it keeps the code itself, not a
 * SysSubsys id.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysResource</code>
 * 资源, 表sys_resource.
 */
public class SysResource extends AbstractEntity<Integer> {

    private String url;

    private String subsysCode;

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
