package com.pelvador.uilibs;

/**
 * A data binding model class.
 *
 * This class enumerates all resources that may be used by data binding expressions in the library.
 *
 * IDs for fields marked with {@code @Bindable} will match the ID here. Fields that do not have
 * the {@code @Bindable} annotation are also included for use as binding expression variables.
 * Non-Bindable fields are referenced without using a constant here and have a minus value.
 */
public class BR {
    /**
     * _all is 0, the id used to signal that every bound property changed. The other ids run from 1
     * to 9 in alphabetical order of the names.
     */
    public static final int _all = 0;
    public static final int click = 1;
    public static final int context = 2;
    public static final int data = 3;
    public static final int itemClick = 4;
    public static final int main = 5;
    public static final int model = 6;
    public static final int statusModel = 7;
    public static final int uiHandler = 8;
    public static final int viewHolder = 9;
}
