/*
 * Cross-module service for fetching new forum messages from a URL path through an ApiResponse, and
 * for opening a forum page by its id and name.
 */
package com.lenovo.base_module_api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShopHomeService extends IProvider {
    public void getNewForumMsg(String urlPath, ApiResponse apiResponse);

    public void routerPage(String forumId, String forumName);
}
