package org.cynevel.commons.spring.utils;

import org.cynevel.commons.support.CommonConf;

/**
 * Static lookups of the common beans.
 */
public class CommonBeanFactory {

    private CommonBeanFactory() {
    }

    public static CommonConf getCommonConf() {
        return SpringTool.getBean(CommonConf.class);
    }
}
