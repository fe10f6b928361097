/*
 * Contract for adjusting the result maps of a mapper interface, given its class.
 */
package org.cynevel.data.rdb.mybatis.service;

import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;

public interface IReturnMapModifier {

    /**
     * 按类修改Mapper中的resultMap
     *
     * @param clazz
     */
    void modify(Class<? extends IBaseQueryMapper> clazz);

}
