/*
 * Declares the values a topic-creation screen supplies: title, draft flag, description, pictures,
 * background, ids and manager.
 */
package com.lenovo.shop_home.create.view;

import com.lenovo.shop_home.base.BaseView;

public interface HtCreateView extends BaseView {
    String getHtTitle();

    boolean isDraft();

    String getDescribe();

    String getPictureWall();

    String getBackgroundUrl();

    int getMajorId();

    int getSubAreaId();

    String getSubareaManager();
}
