/*
 * Shows one category of messages, chosen by the MessageInfo passed in the launch extras, in a
 * pull-to-refresh list. viewManipulation reads the extras, picks one of two adapters over the
 * shared messageList, creates the presenter and requests page one, and each pull requests the next
 * page. The presenter answers through messageResult, which reverses each page and inserts later
 * pages above the current items. Pushed messages arriving through process or the
 * EventBus-annotated MessageEvent handler are appended at the bottom. onResume registers with the
 * push receiver and marks the type read, and onPause unregisters, so pushes through process are
 * only handled while the screen is in front.
 */
package com.lenovo.retailer.home.app.new_page.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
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
import com.lenovo.smart.retailer.page.message.presenter.MsgDataRepository;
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

public class MessageListActivity extends BaseBarActivity implements MessageView, CustomerPushReceiverManager.IPushReceiveProcessListener {

    private PullToRefreshListView listView;
    private MessagePresenter presenter;
    private MessageListAdapter adapter;
    private RemindShopAdapter remindShopAdapter;

    /**
     * Page last requested; loadData(0) resets it to 1 and each pull increments it, and
     * messageResult uses it to tell the first page from later ones.
     */
    private int pageNum = 1;
    /**
     * Message category id from the launch extras; it stays -1 when no extras are given, and 17
     * selects RemindShopAdapter instead of MessageListAdapter.
     */
    private int typeId = -1;

    /**
     * Backing list shared by whichever adapter is active; network pages and pushed messages both
     * change it, and adapterChange then notifies the adapter.
     */
    private List<MessageListBean> messageList = new ArrayList<>();
    private MessageInfo messageInfo;
    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_message_list, null);
    }

    @Override
    protected void viewManipulation() {
        // Swaps the default header for the white one, whose back area closes the screen.
        findViewById(R.id.ll_titlebar_header).setVisibility(View.GONE);
        findViewById(R.id.ll_titlebar_white_header).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_main_left_white).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvLeftTxt = (TextView) findViewById(R.id.tv_main_left_txt);
        listView = (PullToRefreshListView) findViewById(R.id.lv_message_list);

        // When extras exist they must carry a MessageInfo under "messageInfo", since its name and
        // id are read directly.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            messageInfo = (MessageInfo) extras.getSerializable("messageInfo");
            setBTitle(messageInfo.getName());
            typeId = messageInfo.getId();
            String from = extras.getString("from");

            // A weeklyDetail extra is forwarded straight on to WeeklyDetailActivity, while this
            // list still sets up and loads underneath.
            WeeklyMsgBean weeklyDetail = (WeeklyMsgBean) extras.getSerializable("weeklyDetail");
            if (weeklyDetail!=null){
                Bundle bundle = new Bundle();
                bundle.putSerializable("weeklyDetail",weeklyDetail);
                jumpActivity(WeeklyDetailActivity.class,bundle);
            }

        }

        // The adapter choice is fixed here by typeId; adapterChange repeats the same test, since
        // only the chosen adapter is created.
        if (typeId == 17) {
            remindShopAdapter = new RemindShopAdapter(this, messageList);
            listView.setAdapter(remindShopAdapter);
        } else {
            adapter = new MessageListAdapter(this, messageList);
            listView.setAdapter(adapter);


            adapter.setItemClick(new MessageListAdapter.itemClick() {
                @Override
                public void click(MessageListBean bean) {
                    // Items with msgTypeCode 3 go through the server check in isJumpMsg; every
                    // other code opens MsgDetailActivity with the message id.
                    if (bean.getMsgTypeCode() == 3) {
                        // 判断是否从H5进入该提拔消息
                        isJumpMsg(bean.getId());
                    } else {
                        // 通知消息
                        Intent intent = new Intent(getCustomContext(), MsgDetailActivity.class);
                        intent.putExtra("msgId", bean.getId());
                        startActivity(intent);
                    }
                }
            });
        }

        // The presenter must exist before loadData, which calls it at once to fetch page 1.
        presenter = new MessagePresenterImp(this);
        loadData(0);

        //下拉刷新 上拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull asks for the next page rather than reloading page 1; messageResult
                // inserts that page above the current items.
                loadData(1);
            }
        });

    }

    /**
     * Asks the server whether this message may open the web page: an empty code shows a data-error
     * toast, code "200" opens the common web route, and any other code shows the server's message.
     */
    private void isJumpMsg(String id) {
        MsgDataRepository.getIsJumpMsg(this, new MsgDataRepository.CallBack() {
            @Override
            public void responseCallback(String code, String msg) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.getInstance().showToast(getCustomContext(), R.string.data_error);
                    return;
                }
                if (code.equals("200")) {
                    Postcard withString = ARouter.getInstance().build("/web/common_web");
                    String url = Constants.PHOTO_UPLOAD;

                    ShopBean shopInfo = ShopManager.getInstance().getShopInfo(getCustomContext());
                    String shopCode = "";
                    if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShopCode())) {
                        shopCode = shopInfo.getShopCode();
                    }
                    // Builds the page url, e.g. base?shopCode=S1&msgId=42&userId=7; shopCode is
                    // empty when no shop is stored, and userId is left off when no login is
                    // stored.
                    url = url.concat("?").concat("shopCode=")
                            .concat(shopCode);
                    if (url.contains("?")) {
                        url = url.concat("&msgId=").concat(String.valueOf(id));
                        LoginBean loginBean = LoginUtils.getLoginBean(getCustomContext());
                        if (loginBean != null) {
                            url = url.concat("&userId=").concat(loginBean.getUserId());
                        }
                    } else {
                        url = url.concat("?msgId=").concat(String.valueOf(id));
                        LoginBean loginBean = LoginUtils.getLoginBean(getCustomContext());
                        if (loginBean != null) {
                            url = url.concat("&userId=").concat(loginBean.getUserId());
                        }
                    }

                    // The web page opens without header or title and with sharing turned off.
                    withString.withString("url", url);
                    withString.withBoolean("has_header", false);
                    withString.withBoolean("has_title", false);
                    withString.withBoolean("canShare", false);
                    withString.navigation();

                } else {
                    ToastUtils.getInstance().showToast(getCustomContext(), msg);
                }
            }
        });

    }

    /**
     * An argument of 0 restarts at page 1 and any other value advances one page; each request asks
     * for 10 items and passes 1 as the last argument.
     */
    private void loadData(int i) {
        if (i == 0) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        presenter.getNetMessageByType(typeId, pageNum, 10, 1);
    }

    /**
     * Handles the default left header views; the white header's back button has its own listener
     * set in viewManipulation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left:
            case R.id.tv_main_left_txt:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
        // Registering here and removing in onPause limits push handling to while the screen is
        // resumed; the type is also marked read on every resume.
        CustomerPushReceiverManager receiverManager = CustomerPushReceiverManager.getInstance(getApplicationContext());
        receiverManager.addPushProcessListener(this);
        presenter.setIsRead(typeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void MessageEvent(MessageEvent message) {
        // Only remind-shop events are handled: the JSON in the wrapped message's obj is parsed
        // into a MessageListBean, appended at the end, and the list scrolls to the last row.
        if (message.getType().equals(Constants.MADP.PUSH_TAG_NEW_REMIND_SHOP)){
            String msg = (String) message.getMessage().obj;
            if (!TextUtils.isEmpty(msg)){
                MessageListBean obj = GsonUtils.getBean(msg, MessageListBean.class);

                if (obj != null) {
                    messageList.add(messageList.size(),obj);

                    adapterChange();
                    listView.getRefreshableView().setSelection(messageList.size());
                }

            }

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void read(String result) {

    }

    @Override
    public void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this, "message_list_page");
        CustomerPushReceiverManager receiverManager = CustomerPushReceiverManager.getInstance(getApplicationContext());
        receiverManager.removePushProcessListener(this);
    }

    @Override
    public void messageResult(int type, String result) {

        // The refresh spinner is only stopped for pages after the first, since page 1 comes from
        // loadData(0) rather than a pull.
        if (pageNum != 1) {
            listView.onRefreshComplete();
        }
        // A null result stops here with a toast; a result that parses to a null list gets a
        // format-error toast, and an empty list gets its own toast.
        if (result == null) {
            ToastUtils.getInstance().showToast(this, "没有获取到消息");
            return;
        }
        List<MessageListBean> beanList = GsonUtils.getBeanList(result, MessageListBean.class);
        if (beanList != null) {
            // The page is shown in the reverse of the server's order, e.g. [a, b, c] becomes [c,
            // b, a].
            Collections.reverse(beanList);
            if (beanList.size() > 0) {
                // Later pages go in at index 0, and selecting beanList.size() lands on the row
                // that was first before the insert, so the view holds its place; page 1 is
                // appended and scrolled to the bottom.
                if (pageNum != 1) {
                    messageList.addAll(0, beanList);
                    adapterChange();
                    listView.getRefreshableView().setSelection(beanList.size());

                } else {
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

    /**
     * Forwards the read state to the push receiver manager as a "messageRead" event carrying the
     * type as a string.
     */
    @Override
    public void messageRead(int messageType) {
        CustomerPushReceiverManager receiverManager = CustomerPushReceiverManager.getInstance(getApplicationContext());
        receiverManager.process("messageRead", "", messageType + "");

    }

    @Override
    public void process(String tag, String topic, String message) {
        //接收推送消息
        if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {

            if (!TextUtils.isEmpty(message)) {
                MessageListBean obj = GsonUtils.getBean(message, MessageListBean.class);
                if (obj != null) {
                    messageList.add(messageList.size(), obj);
                    adapterChange();

                    presenter.setIsRead(obj.getMsgTypeCode());
                }
            }
        }
    }

    /**
     * Notifies whichever adapter viewManipulation created, using the same typeId test.
     */
    private void adapterChange() {

        if (typeId == 17) {
            remindShopAdapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }

    }
}
