/*
 * Named group bean whose members are held as receiver ids in an Integer array.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>NoticeReceiverGroup</code>
 * 通知接收组, 表notice_receiver_group.
 */
public class NoticeReceiverGroup extends AbstractEntity<Integer> {

    private String name;

    /**
     * The setter keeps the caller's array and the getter returns that same array, so later changes
     * to its elements show through the bean.
     */
    private Integer[] receiverIds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer[] getReceiverIds() {
        return receiverIds;
    }

    public void setReceiverIds(Integer[] receiverIds) {
        this.receiverIds = receiverIds;
    }
}
