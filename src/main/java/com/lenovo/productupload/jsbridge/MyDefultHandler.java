/*
 * Subclass of the jsbridge library's DefaultHandler that adds no behaviour of its own.
 */
package com.lenovo.productupload.jsbridge;

import com.github.lzyzsd.jsbridge.DefaultHandler;

public class MyDefultHandler extends DefaultHandler{

}
