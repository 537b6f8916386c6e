/*
 * Runtime annotation on entity classes, readable by reflection, that carries the table name.
 */
package com.belnevex.basedb.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义数据表的名称。必须修饰在继承于BaseEntity的类上。
 * 如果不定义@Table，默认会取类的名称作为数据表名称。
 * 必须指定name值，该值用于创建数据表。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
