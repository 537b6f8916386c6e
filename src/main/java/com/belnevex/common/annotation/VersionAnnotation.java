/*
 * Type annotation carrying version and SDK name strings; it is kept in class files but is not
 * visible to reflection at run time.
 */
package com.belnevex.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface VersionAnnotation {
    String versionNema();
    String SDKName();
}
