/*
 * Entity with an Integer key that links a user to a contact. @CryptEntity names contact as a
 * property stored encrypted under the given password. A condition on a property listed in
 * cryptProps is compared by its AES value in CriteriaConverter.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.AbstractEntity;
import org.cynevel.commons.security.anno.CryptEntity;

/**
 * <code>NoticeContactWay</code>
 * 通知联系方式, contact加密存储, 表notice_contact_way.
 */
@CryptEntity(fields = "contact", password = "cynevel.notice.contact")
public class NoticeContactWay extends AbstractEntity<Integer> {

    private Integer userId;

    private String contact;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
