/*
 * Bean with a name and a content string for a notice template; both stay null until set and are
 * returned exactly as stored, with no parsing.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>NoticeTmpl</code>
 * 通知模板, 表notice_tmpl.
 */
public class NoticeTmpl extends AbstractEntity<Integer> {

    private String name;

    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
