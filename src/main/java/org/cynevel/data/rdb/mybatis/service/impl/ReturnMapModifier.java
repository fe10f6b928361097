/*
 * Gives each generic query statement of a mapper its entity class as the result type. It finds the
 * entity class from the mapper's type argument. It then sets that class on the first result map of
 * every mapped method that returns a type variable or a generic type of one.
 */
package org.cynevel.data.rdb.mybatis.service.impl;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import org.apache.ibatis.session.Configuration;
import org.mybatis.spring.SqlSessionTemplate;
import org.cynevel.commons.lang.GenericTool;
import org.cynevel.commons.lang.reflect.FieldTool;
import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.data.rdb.mybatis.service.IReturnMapModifier;

/**
 * MyBatis takes the erased type of "T get(..)" (IEntity) and of "List&lt;T&gt; search(..)" (List) as
 * the result type; this sets the result map of each such statement to the mapper's entity class.
 */
public class ReturnMapModifier implements IReturnMapModifier {

    private SqlSessionTemplate sqlSessionTemplate;

    @Override
    public void modify(Class<? extends IBaseQueryMapper> clazz) {
        // For an interface XMapper extends IBaseMapper<X>, this gives X; with no concrete type
        // argument, it gives Object.class.
        Class<?> entityClass = GenericTool.getSuperClassGenricType(clazz);
        Configuration configuration = sqlSessionTemplate.getConfiguration();
        for (Method method : clazz.getMethods()) {
            Type type = method.getGenericReturnType();
            // "List<T>" becomes T, and "List<X>" becomes X, which is a Class and is therefore
            // skipped below.
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            String statementId = clazz.getName() + "." + method.getName();
            // Inherited methods get the subinterface's name, so each mapper gets its own statement
            // id, and methods without a mapped statement are skipped.
            if (type instanceof TypeVariable && configuration.hasStatement(statementId)) {
                // The private "type" field of the first result map is written directly, so only
                // that result map changes.
                FieldTool.forceWrite(configuration.getMappedStatement(statementId).getResultMaps().get(0), "type", entityClass);
            }
        }
    }

    public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
        this.sqlSessionTemplate = sqlSessionTemplate;
    }
}
