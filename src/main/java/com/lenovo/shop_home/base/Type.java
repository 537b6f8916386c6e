/*
 * Integer codes for the create and edit modes of topics, areas and discussions, plus CreateType, a
 * source-retention annotation that is not kept in compiled classes.
 */
package com.lenovo.shop_home.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Type {
    public static final int CreateTypeHt = 1;
    public static final int CreateTypeArea = 2;
    public static final int CreateTypeDiscussion = 3;
    public static final int EditTypeHt = 4;
    public static final int EditTypeArea = 5;
    @Retention(RetentionPolicy.SOURCE)
    public @interface CreateType {
    }
}
