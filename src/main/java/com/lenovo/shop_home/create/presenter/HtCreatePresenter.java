/*
 * Declares the actions a topic editing screen triggers: topics, sub-areas, manager lookup and
 * image uploads.
 */
package com.lenovo.shop_home.create.presenter;

import java.util.List;

public interface HtCreatePresenter {
    void createHt();

    void createSubArea();

    void getSubareaManager(String phone);

    void uploadImg(String imgUrl);
    void uploadImg(List<String> imgUrl);
}
