/*
 * Bean recording one sending of a notice: the notice text id, the sender id, and counts of
 * successful and failed deliveries.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>NoticeSend</code>
 * 通知发送, 表notice_send.
 */
public class NoticeSend extends AbstractEntity<Integer> {

    private Integer noticeTextId;

    private Integer senderId;

    /**
     * Both counters are Integer rather than int, so an unset count reads as null, not zero, and no
     * check here ties the two counts together.
     */
    private Integer successCount;

    private Integer failCount;

    public Integer getNoticeTextId() {
        return noticeTextId;
    }

    public void setNoticeTextId(Integer noticeTextId) {
        this.noticeTextId = noticeTextId;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }
}
