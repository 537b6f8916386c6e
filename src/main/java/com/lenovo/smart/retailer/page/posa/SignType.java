package com.lenovo.smart.retailer.page.posa;

/**
 * The POSA sign state under this package's name: the same bean as the POSA module's (code, sign 0
 * when signed, message, loginId), passed as the "signType" extra.
 */
public class SignType extends com.lenovo.productupload.posa.bean.SignType {
}
