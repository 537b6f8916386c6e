/*
 * Receives the result of a sign-type check, either as a SignType or as an error message.
 */
package com.lenovo.smart.retailer.page.posa.listener;

import com.lenovo.smart.retailer.page.posa.SignType;

public interface SignTypeCallBack {

    void success(SignType signType);

    void error(String message);
}
