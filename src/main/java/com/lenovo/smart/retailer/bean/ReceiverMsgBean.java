package com.lenovo.smart.retailer.bean;

import java.io.Serializable;

/**
 * Content of a message-notice push. HostActivity only checks that the content parses into it.
 */
public class ReceiverMsgBean implements Serializable {
}
