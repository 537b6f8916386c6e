/*
 * Declares the one action a reply presenter offers: adding a discussion reply.
 */
package com.lenovo.shop_home.presenter;

public interface ReplyPresenter {

    void addDiscussionReply();
}
