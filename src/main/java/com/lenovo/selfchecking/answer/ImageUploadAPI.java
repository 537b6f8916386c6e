/*
 * Uploads one image file and routes the returned address back into AnswerFragment. The constructor
 * keeps the file, the slot index and the request code. getFile hands the file to the upload base,
 * and onResponse passes index, url and requestCode together to setImagesTag so the fragment can
 * place the address in the right slot.
 */
package com.lenovo.selfchecking.answer;

import com.lenovo.selfchecking.base.api.BaseResponseData;
import com.lenovo.selfchecking.base.api.BaseUploadAPI;

import java.io.File;

/**
 * Uploads a photo taken for slot index; the request code tells which slots (answer or
 * attachment) the returned address goes to.
 */
public class ImageUploadAPI extends BaseUploadAPI<AnswerFragment, ImageUploadAPI.UploadResponseData> {

    public static class UploadResponseData extends BaseResponseData {
        public Data data;

        public static class Data {
            public String url;
        }
    }

    private final File file;
    private final int index;
    private final int requestCode;

    protected ImageUploadAPI(AnswerFragment caller, File file, int index, int requestCode) {
        super(caller);
        this.file = file;
        this.index = index;
        this.requestCode = requestCode;
    }

    @Override
    protected File getFile() {
        return file;
    }

    @Override
    protected Class<UploadResponseData> getResponseDataClazz() {
        return UploadResponseData.class;
    }

    @Override
    protected void onResponse(AnswerFragment caller, UploadResponseData responseData) {
        // The waiting dialog is closed first in both callbacks, so it does not stay up whether the
        // upload succeeds, is rejected or fails.
        if (caller.getBaseActivity() != null && caller.getBaseActivity().updateWindowIsShowing()) {
            caller.getBaseActivity().closeUpdateWindow();
        }
        // A reply with any code other than 200, or one without a data object, counts as a failure:
        // its message is shown and no slot is updated.
        if (responseData.code != 200 || responseData.data == null) {
            caller.showToast(responseData.msg);
            return;
        }
        caller.setImagesTag(index, responseData.data.url, requestCode);
    }

    @Override
    protected void onErrorResponse(AnswerFragment caller, int errorCode, String msg) {
        if (caller.getBaseActivity() != null && caller.getBaseActivity().updateWindowIsShowing()) {
            caller.getBaseActivity().closeUpdateWindow();
        }
        caller.showToast(msg);
    }
}
