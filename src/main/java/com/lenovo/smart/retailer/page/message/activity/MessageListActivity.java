/*
 * Shows a paged list of one message type, loaded through a presenter and extended by push
 * messages. viewManipulation reads the type from the launching bundle, builds one of two adapters
 * over the shared messageList and asks for page one. Each pull to refresh asks for the next page,
 * which messageResult reverses and inserts at the top. onResume registers this activity for push
 * callbacks and marks the type read, and onPause unregisters it. Messages from the push listener
 * or from EventBus are appended at the end of the list.
 */
package com.lenovo.smart.retailer.page.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.message.adapter.MessageListAdapter;
import com.lenovo.smart.retailer.page.message.adapter.RemindShopAdapter;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.page.message.presenter.MessagePresenter;
import com.lenovo.smart.retailer.page.message.presenter.MessagePresenterImp;
import com.lenovo.smart.retailer.page.message.view.MessageView;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.page.weekly.WeeklyDetailActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.util.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe :消息列表页
 */

public class MessageListActivity extends BaseBarActivity implements MessageView, CustomerPushReceiverManager.IPushReceiveProcessListener {
    private PullToRefreshListView listView;
    private MessageListAdapter adapter;
    private RemindShopAdapter remindShopAdapter;
    private MessagePresenter presenter;
    /**
     * Reset to 1 by loadData(0) and raised by loadData(1); messageResult reads pageNum != 1 as
     * "this result came from a pull".
     */
    private int pageNum = 1;
    /**
     * Stays -1 when no bundle arrives; the value 17 picks RemindShopAdapter in both
     * viewManipulation and adapterChange.
     */
    private int typeId = -1;
    private MessageInfo messageInfo;
    /**
     * Handed to whichever adapter is built; every change to it is followed by adapterChange so the
     * list view redraws.
     */
    private List<MessageListBean> messageList = new ArrayList<>();

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_message_list, null);
    }

    @Override
    protected void viewManipulation() {
        llBack.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llBack, View.VISIBLE);
        tvLeftBack.setText(R.string.message);
        listView = (PullToRefreshListView) findViewById(R.id.lv_message_list);
        // The work tab's jumpActivity hands the extras on under "param".
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            // A bundle is expected to carry messageInfo; its name becomes the title and its id
            // becomes typeId.
            messageInfo = (MessageInfo) bundle.getSerializable("messageInfo");
            setBTitle(messageInfo.getName());
            typeId = messageInfo.getId();
            if (bundle.getString("from") != null) {
                tvLeftBack.setText(R.string.work);
            }
            // When a weekly detail is included, WeeklyDetailActivity opens straight away, while
            // this list still loads underneath it.
            WeeklyMsgBean weeklyDetail = (WeeklyMsgBean) bundle.getSerializable("weeklyDetail");
            if (weeklyDetail != null) {
                Bundle data = new Bundle();
                data.putSerializable("weeklyDetail", weeklyDetail);
                jumpActivity(WeeklyDetailActivity.class, data);
            }
        }
        // Only one of the two adapter fields is set, so any code that notifies an adapter must
        // repeat this same typeId test.
        if (typeId == 17) {
            remindShopAdapter = new RemindShopAdapter(this, messageList);
            listView.setAdapter(remindShopAdapter);
        } else {
            adapter = new MessageListAdapter(this, messageList);
            listView.setAdapter(adapter);
            adapter.setItemClick(new MessageListAdapter.itemClick() {
                @Override
                public void click(MessageListBean bean) {
                    Postcard postcard = ARouter.getInstance().build("/web/common_web");
                    // The detail page URL joins the current user id and the bean id, e.g. user U
                    // and bean 5 give "...?userId=U&id=5".
                    postcard.withString("url", "https://retail.example/new/html/notice/detail-new.html?userId=" + UserManager.getUserId(MessageListActivity.this) + "&id=" + bean.getId());
                    postcard.withString("title", bean.getTitle());
                    postcard.navigation();
                }
            });
        }
        // Created before loadData(0), which calls it.
        presenter = new MessagePresenterImp(this);
        loadData(0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }
        });
    }

    /**
     * 0 代表刷新 1 代表加载
     */
    private void loadData(int i) {
        // 0 resets to page 1 and any other value moves to the next page, so two pulls request
        // pages 2 and then 3; each request asks for 10 items.
        if (i == 0) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        presenter.getNetMessageByType(typeId, pageNum, 10,1);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_main_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        CustomerPushReceiverManager.getInstance(getApplicationContext()).addPushProcessListener(this);
        // Runs on every resume with typeId, which is -1 when no bundle was given.
        presenter.setIsRead(typeId);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "message_list_page");
        CustomerPushReceiverManager.getInstance(getApplicationContext()).removePushProcessListener(this);
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void messageResult(int code, String data) {
        // Only a pull sets a page above 1; the first load was not started by a pull, so it has no
        // refresh indicator to close.
        if (pageNum != 1) {
            listView.onRefreshComplete();
        }
        if (data == null) {
            ToastUtils.getInstance().showToast(this, "没有获取到消息");
            return;
        }
        List<MessageListBean> beanList = GsonUtils.getBeanList(data, MessageListBean.class);
        if (beanList != null) {
            // A later page goes in at index 0, above what is already shown. Selecting
            // beanList.size() keeps the item that was on top in view: with 10 shown and 10 new,
            // the list becomes 20 and row 10 is selected.
            Collections.reverse(beanList);
            if (beanList.size() > 0) {
                if (pageNum != 1) {
                    //当为加载时加入到第一位
                    messageList.addAll(0, beanList);
                    adapterChange();
                    listView.getRefreshableView().setSelection(beanList.size());
                } else {
                    // The first page is appended and the list scrolls to its last row.
                    messageList.addAll(beanList);
                    adapterChange();
                    listView.getRefreshableView().setSelection(messageList.size());
                }

            } else {
                ToastUtils.getInstance().showToast(this, "获取的消息为空");
            }
        } else {
            ToastUtils.getInstance().showToast(this, "消息格式错误");
        }
    }

    @Override
    public void messageRead(int code) {
        // The read result code is passed on to the push manager as a decimal string under the type
        // "messageRead".
        CustomerPushReceiverManager.getInstance(getApplicationContext()).process("messageRead", "", code + "");
    }

    @Override
    public void read(String data) {

    }

    @Override
    public void process(String messageType, String messageExtra, String t) {
        // Only new-message notices are handled; t must hold one MessageListBean as JSON, and empty
        // or unparsable text is ignored.
        if (messageType.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {
            if (!TextUtils.isEmpty(t)) {
                MessageListBean bean = GsonUtils.getBean(t, MessageListBean.class);
                if (bean != null) {
                    // The message is appended at the end, and its own msgTypeCode is marked read
                    // instead of typeId. Unlike the EventBus path, the list does not scroll here.
                    messageList.add(messageList.size(), bean);
                    adapterChange();
                    presenter.setIsRead(bean.getMsgTypeCode());
                }
            }
        }
    }

    /**
     * 适配器变化
     */
    private void adapterChange() {
        // Mirrors the choice made in viewManipulation; the adapter that was not built is null.
        if (typeId == 17) {
            remindShopAdapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * eventbus添加推送消息接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void MessageEvent(MessageEvent event) {
        // EventBus calls this on the main thread. Only remind-shop pushes are handled, with the
        // JSON text carried in the message's obj field. Each one is appended at the end and the
        // list scrolls to it.
        if (event.getType().equals(Constants.MADP.PUSH_TAG_NEW_REMIND_SHOP)) {
            String data = (String) event.getMessage().obj;
            if (!TextUtils.isEmpty(data)) {
                MessageListBean bean = GsonUtils.getBean(data, MessageListBean.class);
                if (bean != null) {
                    messageList.add(messageList.size(), bean);
                    adapterChange();
                    listView.getRefreshableView().setSelection(messageList.size());
                }
            }
        }
    }
}
