/*
 * Keeps a single list, messageList, that three places share: initView binds it to the adapter, the
 * request callback replaces its contents, and row clicks read it by position. The list is filled
 * only after a fetch, and a fetch starts only from onResume once the inherited view field is set.
 * Each successful response also pushes the summed unread count to the host's bottom tab.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.message.activity.MessageListActivity;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.message.adapter.MessageAdapter;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's message tab ("/home/message"): one row per message type with its newest message and
 * unread count (Api.NOTICE_LIST); the tab's red dot shows the sum. A row opens that type's list.
 */
@Route(path = "/home/message")
public class MessageFragment extends BaseFragment {

    /**
     * Set in onAttach and used as the context for inflation, the adapter, the row intents and the
     * request; the cast throws ClassCastException if the host context is not an Activity.
     */
    private Activity mActivity;
    /**
     * The adapter holds this same instance, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows without building a new adapter.
     */
    private final ArrayList<MessageInfo> messageList = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected String getUMengTag() {
        return "main_message";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View initContentView() {
        return View.inflate(mActivity, R.layout.fragment_message, null);
    }

    @Override
    public void initView() {
        ListView listView = find(R.id.lv_message);
        adapter = new MessageAdapter(mActivity, messageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, MessageListActivity.class);
                // The position indexes messageList directly, which matches the rows because the
                // adapter shows the same list; MessageInfo is Serializable, so the whole object
                // goes into the extra.
                intent.putExtra("messageInfo", messageList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts change while a list is open, so they are fetched again each time the tab returns.
        if (view != null) {
            loadUnreadCounts();
        }
    }

    /**
     * A GET with no parameters against the current server; the result is handled inside the
     * callback and nothing is returned to the caller.
     */
    private void loadUnreadCounts() {
        OkHttpRequest.getInstance().execute(mActivity, Constants.getServer(), Api.NOTICE_LIST, null, RequestMethod.GET, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // A null result, any code other than the string "200", or empty data leaves the
                // list and the red dot as they were.
                if (resultBean == null || !"200".equals(resultBean.getCode()) || TextUtils.isEmpty(resultBean.getData())) {
                    return;
                }
                List<MessageInfo> list = GsonUtils.getBeanList(resultBean.getData(), MessageInfo.class);
                // The response can arrive after the fragment has been detached; in that case, or
                // when parsing yields null, the list is left untouched.
                if (list == null || !isAdded()) {
                    return;
                }
                messageList.clear();
                messageList.addAll(list);
                adapter.notifyDataSetChanged();
                // Sums unread counts over every row, for example rows with 2, 0 and 5 give a dot
                // count of 7.
                int unread = 0;
                for (MessageInfo info : list) {
                    unread += info.getUnReadNum();
                }
                // Only a HostActivity host gets the red dot; any other host still receives the
                // refreshed list.
                if (mActivity instanceof HostActivity) {
                    ((HostActivity) mActivity).setRedDot("/home/message", unread);
                }
            }
        });
    }
}
