/*
 * Carries the site id of a context; CommonContext keeps one per thread.
 */
package org.cynevel.commons.init.context;

/**
 * 上下文参数.
 */
public class ContextParam {

    private Integer siteId;

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
