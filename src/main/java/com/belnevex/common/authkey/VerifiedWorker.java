/*
 * Async worker that reads the persisted "isVerified" flag; AuthKey.isVerified(listener) runs it
 * through SafeTask.
 */
package com.belnevex.common.authkey;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.utils.SpManager;

public class VerifiedWorker implements AsyncWorker<Boolean> {

    public VerifiedWorker() {
    }


    @Override
    public Boolean execute() throws Exception {
        return SpManager.getBoolean("isVerified");
    }
}
