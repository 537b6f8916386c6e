/*
 * Lists the values a view hands back: text content, an image string, a discussion id, a top flag
 * and a sub-area id.
 */
package com.lenovo.shop_home.discussion.view;

import com.lenovo.shop_home.base.BaseView;

public interface CreateDiscussionView extends BaseView {
    String getContent();

    String getImage();

    int getDiscussionId();

    boolean getTop();

    int getSubAreaId();
}
