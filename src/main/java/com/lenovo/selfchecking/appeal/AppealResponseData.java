/*
 * Response body for an appeal submission; data carries the server's result code.
 */
package com.lenovo.selfchecking.appeal;

import com.lenovo.selfchecking.base.api.BaseResponseData;

public class AppealResponseData extends BaseResponseData {
    public int data;

    public AppealResponseData() {
        super();
    }
}
