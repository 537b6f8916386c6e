/*
 * Marker interface with no methods, for view classes to implement.
 */
package com.lenovo.basecore.view;

public interface BaseView {
}
