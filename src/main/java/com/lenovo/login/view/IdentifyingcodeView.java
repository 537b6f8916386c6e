package com.lenovo.login.view;

import com.lenovo.login.bean.Base64PicCodeBean;

/**
 * Receiver of the picture code request.
 */
public interface IdentifyingcodeView {

    void onSuccess(Base64PicCodeBean bean);

    void onError(String msg);
}
