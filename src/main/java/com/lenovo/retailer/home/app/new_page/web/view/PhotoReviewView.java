/*
 * View contract that receives the result string when an upload succeeds.
 */
package com.lenovo.retailer.home.app.new_page.web.view;

import com.lenovo.smart.retailer.base.BaseView;

public interface PhotoReviewView extends BaseView {
   void uploadSuccess(String result);
}
