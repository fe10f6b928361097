/*
 * Search object for audit logs holding a user id, a resource url and a time range, all set and
 * read as given.
 */
package org.cynevel.model.sys.so;

import java.util.Date;

/**
 * <code>SysAuditLogSo</code>
 * 审计日志查询对象.
 */
public class SysAuditLogSo {

    private Integer auditUserId;

    private String resourceUrl;

    /**
     * Both Date bounds are kept as the caller's objects, and nothing checks that startTime comes
     * before endTime.
     */
    private Date startTime;

    private Date endTime;

    public Integer getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(Integer auditUserId) {
        this.auditUserId = auditUserId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
