/*
 * Looks up the sign type for a login ID and delivers the answer through the supplied
 * CommSubscriber.
 */
package com.lenovo.productupload.posa.modle;

public interface IUploadProduct {

    void checkSignType(String LoginID, CommSubscriber observable);
}
