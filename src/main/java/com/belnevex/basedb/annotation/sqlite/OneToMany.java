/*
 * Runtime field annotation that marks a one-to-many relation for the persistence layer to read by
 * reflection.
 */
package com.belnevex.basedb.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义数据一对多关系。必须修饰在继承于BaseEntity的类成员属性上。
 * 必须在manyColumn字段中定义多方关系字段名，在内存与
 * 持久化数据同步时作为关系字段使用。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OneToMany {
    /**
     * Required, with no default; names the relation column on the many side.
     */
    String manyColumn();
}
