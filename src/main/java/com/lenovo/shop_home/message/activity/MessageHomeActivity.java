/*
 * Message home screen. Reply messages are shown as a paged pull-to-refresh list, and like messages
 * are collected separately. The like messages show or hide an entry row and are passed on to
 * MessageFabulousActivity. loadData requests page 1 of likes and of replies; the presenter answers
 * through showMessage, with type 1 for the reply list and type 2 for the like list. A red dot
 * shown from the stored user role is hidden after the likes page has been visited. onChange
 * inserts pushed reply notifications at the top of the list.
 */
package com.lenovo.shop_home.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.activity.DiscussionDetailActivity;
import com.lenovo.shop_home.adapter.MessageHomeAdapter;
import com.lenovo.shop_home.base.BaseObserverActivity;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.bean.MessageListBean;
import com.lenovo.shop_home.bean.UserRoleBean;
import com.lenovo.shop_home.listener.AdapterFunctionListener;
import com.lenovo.shop_home.observer.Notify;
import com.lenovo.shop_home.observer.NotifyBean;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.shop_home.utils.popupwindow.CommentPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息主页
 */
public class MessageHomeActivity extends BaseObserverActivity implements BaseView {

	private LinearLayout llInto;
	private PullToRefreshListView pLv;
	private List<MessageListBean> dataList = new ArrayList<>();
	/**
	 * Like messages appended from type 2 responses and handed to MessageFabulousActivity; this
	 * class appends to it but never clears it.
	 */
	private List<MessageListBean> dataListFabulous = new ArrayList<>();
	private int page = 1;       //初始页数
	private MessageHomeAdapter adapter;
	/**
	 * Set when a reply page returns fewer than 10 items; cleared only by a pull-down refresh.
	 */
	private boolean loadComplete;
	private IDataListPresenter iDataListPresenter;
	private final String REPLY = "reply";
	private final String LIKE = "like";
	/**
	 * Records that the likes page was opened while the red dot was visible, so onRestart knows to
	 * hide the dot.
	 */
	private boolean jumpFabulous;

	private ImageView imgSpot;

	@Override
	protected View layoutView() {
		setmTitle(R.string.message);
		return View.inflate(this, R.layout.activity_message_home, null);
	}

	@Override
	public void initViews() {
		llInto = (LinearLayout) findViewById(R.id.ll_into);
		pLv = (PullToRefreshListView) findViewById(R.id.lv_comment_message);
		imgSpot = (ImageView) findViewById(R.id.img_spot_red);
		// The dot stays at its layout default when no "userRole" value is stored or its
		// messageRedDot flag is false.
		String userRole = PreferencesUtils.getStringValue("userRole",this);
		if (!TextUtils.isEmpty(userRole)){
			UserRoleBean roleBean = GsonUtils.getBean(userRole,UserRoleBean.class);
			if (roleBean.isMessageRedDot()){
				imgSpot.setVisibility(View.VISIBLE);
			}
		}
		pLv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void loadData() {
		iDataListPresenter = new DataListPresenterImp(this);
		// Both requests use page 1; only the reply list pages further, so at most one page of
		// likes is fetched here.
		iDataListPresenter.getMessageList(LIKE, page);
		// Clicks on the likes entry row reach onViewClick through this activity.
		llInto.setOnClickListener(this);
		iDataListPresenter.getMessageList(REPLY, page);
	}

	@Override
	public void afterInit() {
		pLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down reloads only the reply list; the like list and its entry row are not
				// refreshed.
				loadComplete = false;
				page = 1;
				iDataListPresenter.getMessageList(REPLY, page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshComplete();
			}
		});
		pLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

			@Override
			public void onLastItemVisible() {
				if (pLv.isRefreshing()) {
					return;
				}
				// With 10 replies shown and loadComplete false, page goes from 1 to 2 and that
				// reply page is requested; otherwise only the indicator is ended.
				if (adapter.getCount() >= 10 && !loadComplete) {
					page += 1;
					iDataListPresenter.getMessageList(REPLY, page);
				} else {
					refreshComplete();
				}
			}
		});

		pLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Row positions run one ahead of dataList, so position 1 maps to dataList index 0.
				bundle.putInt("discussionId", dataList.get(position - 1).getDiscussionId());
				jumpActivity(DiscussionDetailActivity.class,bundle);
			}
		});

		//点赞、评论实现
		if (adapter == null) {
			// The adapter may already exist if a presenter response reached showMessage first;
			// both paths bind the same dataList.
			adapter = new MessageHomeAdapter(this, dataList,1);
			pLv.setAdapter(adapter);
		}
		// Every adapter action opens a CommentPopupWindow for the item object; the type code is
		// ignored.
		adapter.setFunctionListener(new AdapterFunctionListener() {
			@Override
			public void call(int type, Object o) {
				new CommentPopupWindow(MessageHomeActivity.this, contentLayout,o);
			}

		});
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId()==R.id.ll_into){
			Intent intent = new Intent(MessageHomeActivity.this,MessageFabulousActivity.class);
			// The cast is needed because intent extras take a Serializable, and the field is
			// declared as List although it holds an ArrayList.
			intent.putExtra("dataListFabulous", (Serializable) dataListFabulous);
			startActivity(intent);
			// The flag is only set when the dot is showing, so a later return hides the dot only
			// after a real visit.
			if(imgSpot.getVisibility() == View.VISIBLE){
				jumpFabulous = true;
			}
		}
	}

	/**
	 * 下拉加载更多数据监控
	 */
	private void refreshComplete() {
		pLv.postDelayed(new Runnable() {
			@Override
			public void run() {
				pLv.onRefreshComplete();
			}
		}, 800); // 定时 800ms
	}

	@Override
	public void onBackClick() {
		super.onBackClick();
		finish();
	}

	@Override
	public void showMessage(int type, String t) {
		// If no adapter is bound yet, one is bound over dataList; later responses keep it and its listener.
		if (adapter == null) {
			adapter = new MessageHomeAdapter(this, dataList,1);
			pLv.setAdapter(adapter);
		}
		if (type == 1) {
			parseDiscussionList(1,t);
		}else if (type == 2) {
			parseDiscussionList(2,t);
		} else if (type == 0 && page > 1) {
			// A failed next page is asked for again.
			page -= 1;
		}
	}

	private void parseDiscussionList(int type , String t) {
		refreshComplete();
		final AListBean listBean = AListBean.fromJson(t, MessageListBean.class);
		// Type 1 responses page into the reply list under the same replace-or-append rule that
		// MessageFabulousActivity uses.
		if (type == 1) {
			if (listBean != null && listBean.getList().size() > 0) {
				if (page == 1) {
					dataList.clear();
				}
				if (listBean.getList().size() < 10) {
					loadComplete = true;
				}
				dataList.addAll(listBean.getList());
				adapter.notifyDataSetChanged();
			}
		}else if(type == 2){
			// An empty or unparsable like response hides the entry row; a non-empty one shows it
			// and appends the items.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listBean!= null && listBean.getList().size()>0){
						llInto.setVisibility(View.VISIBLE);
						dataListFabulous.addAll(listBean.getList());
					}else {
						llInto.setVisibility(View.GONE);
					}
				}
			});
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		//是否跳转到点赞页面
		if (imgSpot.getVisibility() == View.VISIBLE && jumpFabulous){
			// The dot is hidden only on screen; nothing here writes the change back to the stored
			// user role.
			imgSpot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onChange(Object object) {
		// Only JSONObject notifications that Notify can turn into a NotifyBean are handled;
		// anything else is ignored.
		if (!(object instanceof JSONObject)) {
			return;
		}
		NotifyBean bean = Notify.getInstance().getNotifyEvent((JSONObject) object);
		if (bean == null) {
			return;
		}
		//有回复的信息到来，放到列表
		if (!TextUtils.isEmpty(bean.getEventType()) && bean.getEventType().equals("com.lenovo.message.reply")
				&& bean.getObject() instanceof MessageListBean){
			MessageListBean listBean = (MessageListBean) bean.getObject();
			if (listBean == null){
				return;
			}
			// Index 0 puts the pushed reply at the top; page and loadComplete are left unchanged.
			dataList.add(0,listBean);
			// If no adapter is bound yet, the reply still sits in dataList and shows once the
			// adapter is created over it.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
