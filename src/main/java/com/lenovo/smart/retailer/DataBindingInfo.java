/*
 * An empty public class: it declares no fields, methods or constructors.
 */
package com.lenovo.smart.retailer;

public class DataBindingInfo {
}
