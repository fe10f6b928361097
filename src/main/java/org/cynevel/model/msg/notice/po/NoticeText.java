/*
 * Bean holding a notice's title and content as strings, stored and returned unchanged; the other
 * notice beans hold a noticeTextId alongside their own fields.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>NoticeText</code>
 * 通知正文, 表notice_text.
 */
public class NoticeText extends AbstractEntity<Integer> {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
