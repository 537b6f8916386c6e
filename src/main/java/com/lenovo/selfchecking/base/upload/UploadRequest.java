package com.lenovo.selfchecking.base.upload;

import java.io.File;
import java.util.Map;

/**
 * One file to upload, with its headers and the callbacks for the server's answer.
 */
public abstract class UploadRequest {
    protected abstract File getFile();

    protected abstract Map<String, String> getHeader();

    protected abstract void onBaseErrorResponse(int errorCode, String msg);

    protected abstract void onBaseResponse(String response);
}
