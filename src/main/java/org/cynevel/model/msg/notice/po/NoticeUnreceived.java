/*
 * Bean with the same two fields as NoticeReceive, a notice text id and a receiver id, both
 * nullable Integers; it adds no logic beyond its getters and setters.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>NoticeUnreceived</code>
 * 通知未接收, 表notice_unreceived.
 */
public class NoticeUnreceived extends AbstractEntity<Integer> {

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
