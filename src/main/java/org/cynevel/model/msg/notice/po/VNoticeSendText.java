/*
 * Row bean for a view that joins a send record's sender id, notice text id and delivery counts
 * with the text's title. It carries the same counters as NoticeSend plus the title, and adds no
 * logic.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>VNoticeSendText</code>
 * 已发送通知视图, 表v_notice_send_text.
 */
public class VNoticeSendText extends AbstractEntity<Integer> {

    private Integer senderId;

    private Integer noticeTextId;

    private String title;

    /**
     * Integer rather than int, so a null count from the view stays null here instead of becoming
     * zero.
     */
    private Integer successCount;

    private Integer failCount;

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getNoticeTextId() {
        return noticeTextId;
    }

    public void setNoticeTextId(Integer noticeTextId) {
        this.noticeTextId = noticeTextId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
