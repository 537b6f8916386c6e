package com.lenovo.productupload.posa.modle;

/**
 * The status/message envelope of a server reply; CommSubscriber treats a status other than 200
 * as an error.
 */
public class CommResult {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
