package com.belnevex.basedb.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义数据多对一关系。必须修饰在继承于BaseEntity的类成员属性上。
 * 如果column值未被设置，MADP框架会默认使用类成员属性名作
 * 为默认值，在内存与持久化数据同步时作为关系字段使用。
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ManyToOne {
    /**
     * 关系字段名称
     */
    String column() default "";
}
