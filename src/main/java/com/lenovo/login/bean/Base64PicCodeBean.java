package com.lenovo.login.bean;

import java.io.Serializable;

/**
 * data of the base64PicCode reply, handed whole to IdentifyingcodeView.onSuccess; no code in the
 * tree reads a field of it.
 */
public class Base64PicCodeBean implements Serializable {
}
