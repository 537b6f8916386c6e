/*
 * Runtime field annotation, read by reflection, that customizes how a field maps to a stored
 * column.
 */
package com.belnevex.basedb.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义数据字段属性。必须修饰在继承于BaseEntity的类成员属性上。
 * 如果column值未被设置，MADP框架会默认使用类成员属性名作
 * 为默认值，在内存与持久化数据同步时作为数据字段使用。MADP框架
 * 在持久化存储时通过反射机制取得属性值及属性名与class类之间的
 * 映射字段。
 * 通过@Property可以具体化持久化存储字段映射，
 * @see Transient
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
    String column() default "";
    /**
     * Also defaults to an empty string, so an unset default cannot be told apart from an
     * explicitly empty one.
     */
    String defaultValue() default "";
}
