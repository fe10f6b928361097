/*
 * Audit log bean keyed through UuidEntity: it records the audited user by id and name, the
 * session, the resource url, the operator id and the creation time.
 */
package org.cynevel.model.sys.po;

import java.util.Date;

import org.cynevel.commons.support.Nonpersistent;
import org.cynevel.model.common.UuidEntity;

/**
 * <code>SysAuditLog</code>
 * 审计日志, 表sys_audit_log.
 */
public class SysAuditLog extends UuidEntity {

    private Integer auditUserId;

    private String auditUserName;

    private String sessionId;

    private String resourceUrl;

    private Integer operatorId;

    /**
     * Date is mutable and the setter keeps the caller's object, so changing that Date afterwards
     * also changes this entry.
     */
    private Date createTime;

    private Integer count;

    public Integer getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(Integer auditUserId) {
        this.auditUserId = auditUserId;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Nonpersistent
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
