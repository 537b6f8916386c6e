/*
 * Remote order operations that report their outcome asynchronously through the supplied
 * CommSubscriber instead of returning a value.
 */
package com.lenovo.productupload.posa.contract;

import com.lenovo.productupload.posa.modle.CommSubscriber;

public interface IPosa {

    void getOrderInfo(String orderInfo, CommSubscriber observable);

    void payByBalance(String orderInfo, String loginID, CommSubscriber observable);
}
