/*
 * Bean pairing one notice text id with one receiver id, both nullable Integers, beside the Integer
 * id it inherits from AbstractEntity<Integer>; it adds nothing but getters and setters.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>NoticeReceive</code>
 * 通知接收, 表notice_receive.
 */
public class NoticeReceive extends AbstractEntity<Integer> {

    private Integer noticeTextId;

    private Integer receiverId;

    public Integer getNoticeTextId() {
        return noticeTextId;
    }

    public void setNoticeTextId(Integer noticeTextId) {
        this.noticeTextId = noticeTextId;
    }

    public Integer getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Integer receiverId) {
        this.receiverId = receiverId;
    }
}
