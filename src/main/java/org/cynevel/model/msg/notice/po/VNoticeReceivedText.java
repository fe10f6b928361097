/*
 * Row bean for a view that puts the title of a notice text beside a receiver id and that text's
 * id; it carries only the title, not the content, so the full text has to be read from NoticeText.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>VNoticeReceivedText</code>
 * 已接收通知视图, 表v_notice_received_text.
 */
public class VNoticeReceivedText extends AbstractEntity<Integer> {

    private Integer receiverId;

    private Integer noticeTextId;

    private String title;

    public Integer getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Integer receiverId) {
        this.receiverId = receiverId;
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
}
