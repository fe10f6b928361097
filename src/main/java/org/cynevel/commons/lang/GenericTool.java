package org.cynevel.commons.lang;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具类.
 */
public class GenericTool {

    private GenericTool() {
    }

    /**
     * The first type argument of the generic superclass or, for an interface, of its first generic
     * interface; Object.class when there is none.
     */
    public static Class getSuperClassGenricType(Class clazz) {
        Type type = clazz.getGenericSuperclass();
        if (clazz.isInterface()) {
            for (Type genericInterface : clazz.getGenericInterfaces()) {
                if (genericInterface instanceof ParameterizedType) {
                    type = genericInterface;
                    break;
                }
            }
        }
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class) argument;
            }
        }
        return Object.class;
    }
}
