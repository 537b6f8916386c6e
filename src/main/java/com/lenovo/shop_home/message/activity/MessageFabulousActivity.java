/*
 * Shows the like messages as a pull-to-refresh list. The first page comes in through the
 * "dataListFabulous" intent extra, and later pages come from IDataListPresenter. The presenter
 * answers through showMessage. Pulling down reloads page 1. Reaching the last row asks for the
 * next page until a short page sets loadComplete. Tapping a row opens DiscussionDetailActivity for
 * that item's discussion id.
 */
package com.lenovo.shop_home.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.activity.DiscussionDetailActivity;
import com.lenovo.shop_home.adapter.MessageHomeAdapter;
import com.lenovo.shop_home.base.BaseShopActivity;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.bean.AListBean;
import com.lenovo.shop_home.bean.MessageListBean;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshBase;
import com.lenovo.shop_home.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.shop_home.subarea.presenter.DataListPresenterImp;
import com.lenovo.shop_home.subarea.presenter.IDataListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageFabulousActivity extends BaseShopActivity implements BaseView{

	private LinearLayout llInto;
	private PullToRefreshListView pLv;
	/**
	 * The adapter's backing list; item clicks index into it, so it must stay in step with what the
	 * adapter shows.
	 */
	private List<MessageListBean> dataList = new ArrayList<>();
	private int page = 1;       //初始页数
	private MessageHomeAdapter adapter;
	/**
	 * Set once a page returns fewer than 10 items; only a pull-down refresh clears it.
	 */
	private boolean loadComplete;
	private IDataListPresenter iDataListPresenter;
	private final String LIKE = "like";

	@Override
	protected View layoutView() {
		setmTitle(R.string.praise);
		return View.inflate(this, R.layout.activity_message_home, null);
	}

	@Override
	public void initViews() {
		llInto = (LinearLayout) findViewById(R.id.ll_into);
		llInto.setVisibility(View.GONE);
		pLv = (PullToRefreshListView) findViewById(R.id.lv_comment_message);
		pLv.setMode(PullToRefreshBase.Mode.BOTH);

		iDataListPresenter = new DataListPresenterImp(this);
		// The list and adapter are seeded only when the extra is present; the extra is the list
		// MessageHomeActivity collected from its like responses.
		if (getIntent().getSerializableExtra("dataListFabulous")!=null){
			dataList.addAll((List<MessageListBean>) getIntent().getSerializableExtra("dataListFabulous"));
			adapter = new MessageHomeAdapter(this, dataList,2);
			pLv.setAdapter(adapter);
		}
	}

	@Override
	public void afterInit() {
		pLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting page to 1 makes the next response replace dataList rather than append
				// to it.
				loadComplete = false;
				page = 1;
				iDataListPresenter.getMessageList(LIKE, page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up fetches nothing; paging is driven by the last-item-visible listener, so
				// this only ends the refresh indicator.
				refreshComplete();
			}
		});
		pLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

			@Override
			public void onLastItemVisible() {
				if (pLv.isRefreshing()) {
					return;
				}
				// With 10 rows shown and loadComplete false, page goes 1 to 2 and page 2 is
				// requested; if that page brings 7 items, loadComplete becomes true and later
				// scrolls only end the refresh.
				if (adapter.getCount() >= 10 && !loadComplete) {
					page += 1;
					iDataListPresenter.getMessageList(LIKE, page);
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
	}
	/**
	 * 下拉加载更多数据监控
	 */
	private void refreshComplete() {
		// onRefreshComplete is posted to the list view and runs 800 ms later on the UI thread, not
		// at once.
		pLv.postDelayed(new Runnable() {
			@Override
			public void run() {
				pLv.onRefreshComplete();
			}
		}, 800); // 定时 800ms
	}

	@Override
	public void onViewClick(View v) {

	}

	@Override
	public void onBackClick() {
		super.onBackClick();
		finish();
	}

	@Override
	public void loadData() {

	}

	@Override
	public void showMessage(int type, String t) {
		// Type 2 carries the like list; type 0 is a failed request, after which a next page is
		// asked for again.
		if (type == 2) {
			parseDiscussionList(t);
		} else if (type == 0 && page > 1) {
			page -= 1;
		}
	}

	private void parseDiscussionList(String t) {
		// The refresh indicator is ended even when the response is empty or cannot be parsed.
		refreshComplete();
		AListBean listBean = AListBean.fromJson(t, MessageListBean.class);
		// An empty or unparsable page leaves dataList, page and loadComplete untouched.
		if (listBean != null && listBean.getList().size() > 0) {
			// Page 1 replaces the list and later pages append, so a pull-down does not duplicate
			// rows.
			if (page == 1) {
				dataList.clear();
			}
			if (listBean.getList().size() < 10) {
				loadComplete = true;
			}
			dataList.addAll(listBean.getList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
