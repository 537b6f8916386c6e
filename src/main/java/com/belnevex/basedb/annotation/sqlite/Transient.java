package com.belnevex.basedb.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义数据字段无属性。该注解修饰在继承于BaseEntity的类成员属性上。
 * 通常该注解只用于标记已经被弃用的字段，或该字段在内存中使用而不
 * 需要存入到持久化存储中，MADP框架会忽略该属性字段
 * @see Property
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Transient {
}
