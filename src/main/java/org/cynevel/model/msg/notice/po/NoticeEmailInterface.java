/*
 * Entity with an Integer key and a host name, stored as a plain bean with no extra logic.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>NoticeEmailInterface</code>
 * 通知邮件接口, 表notice_email_interface.
 */
public class NoticeEmailInterface extends AbstractEntity<Integer> {

    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
