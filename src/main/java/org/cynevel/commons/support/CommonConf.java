/*
 * Plain bean of shared settings, the current machine room and whether it is virtual, looked up
 * through CommonBeanFactory.
 */
package org.cynevel.commons.support;

/**
 * 公共配置, set from the settings file.
 */
public class CommonConf {

    /**
     * 当前机房
     */
    private String idc;

    /**
     * 是否虚拟机房
     */
    private boolean virtualIdc;

    /**
     * Null until set.
     */
    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public boolean isVirtualIdc() {
        return virtualIdc;
    }

    public void setVirtualIdc(boolean virtualIdc) {
        this.virtualIdc = virtualIdc;
    }
}
