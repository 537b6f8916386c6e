package com.lenovo.retailer.home.app.new_page.message.view;

import com.lenovo.retailer.home.app.new_page.message.bean.MsgDetailBean;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.base.BaseView;

/**
 * Message detail screen: gives the message id and receives the detail and the feedback result.
 */
public interface MsgView extends BaseView {

    String getMsgId();

    void suggest(MsgDetailBean.DataBean data);

    void feedbackResult(ResultBean bean);

    /**
     * 0 when offline, 1 when the request failed or returned no data.
     */
    void error(int count);
}
