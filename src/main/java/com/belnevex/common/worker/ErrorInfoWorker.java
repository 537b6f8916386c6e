/*
 * Async job that passes a captured throwable and its error type to ErrorCrach.insert and then
 * returns a fixed tag.
 */
package com.belnevex.common.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.crash.ErrorCrach;
import com.belnevex.common.crash.ErrorType;

/**
 * Error信息任务
 */

public class ErrorInfoWorker implements AsyncWorker<String> {
    private Throwable throwable;
    private ErrorType errorType;

    public ErrorInfoWorker(Throwable throwable, ErrorType errorType) {
        this.throwable = throwable;
        this.errorType = errorType;
    }

    @Override
    public String execute() throws Exception {
        ErrorCrach.insert(throwable, errorType);
        // The tag is the same on every run; a failure in insert shows only as an exception thrown
        // from execute.
        return "error_success";
    }
}
