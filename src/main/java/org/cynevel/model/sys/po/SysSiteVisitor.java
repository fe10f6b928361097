/*
 * Visitor bean holding an ip string; unlike the other beans here its id type is Long.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysSiteVisitor</code>
 * 站点访客, 表sys_site_visitor.
 */
public class SysSiteVisitor extends AbstractEntity<Long> {

    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
