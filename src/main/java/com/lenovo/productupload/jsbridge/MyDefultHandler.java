package com.lenovo.productupload.jsbridge;

/**
 * Adds nothing to DefaultHandler and only introduces a distinct type.
 */
public class MyDefultHandler extends DefaultHandler{

}
