package org.cynevel.commons.bean;

/**
 * 实体接口, PK为主键类型.
 */
public interface IEntity<PK> {

    PK getId();
}
