/*
 * Implements ReplyPresenter and keeps the ReplyView passed to its constructor for its methods to
 * use.
 */
package com.lenovo.shop_home.presenter;

import com.lenovo.shop_home.ht_view.ReplyView;

public class ReplyPresenterImp implements ReplyPresenter  {


    private ReplyView replyView;


    public ReplyPresenterImp(ReplyView replyView) {
        this.replyView = replyView;
    }


    @Override
    public void addDiscussionReply() {

    }
}
