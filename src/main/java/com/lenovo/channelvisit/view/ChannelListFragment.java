/*
 * Runs the paged, pull-to-refresh list of channels for one channel type, taking the search text
 * and region filter from its parent ChannelFragment. onAttach stores the parent and registers a
 * listener that calls onRefresh, so the parent must be a ChannelFragment. Every load goes through
 * initData, which asks for ten items per page and gives a fresh ChannelsCallback that request's
 * mode. The callback parses data.list into items and replaces the rows on REFRESH or appends them
 * otherwise. It then stops the pull indicator. Each row opens a detail screen and can dial its
 * contact number.
 */
package com.lenovo.channelvisit.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.Utils;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.channelvisit.data.ChannelResponseData;
import com.lenovo.selfchecking.base.activity.AbsBaseListFragment;
import com.lenovo.selfchecking.base.activity.BaseListViewPullFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChannelListFragment extends BaseListViewPullFragment {
    /**
     * Modes for initData. REFRESH replaces the shown items, while LOADMORE, or any other value,
     * appends them.
     */
    public static final int REFRESH = 1;
    public static final int LOADMORE = 2;

    /**
     * Sent as the last request argument. The parent sets it from its flag; otherwise "0" is used.
     */
    private String mChannelType = "0";
    /**
     * The parent, set in onAttach. Every request reads its search box and region fields, so no
     * load can run before attach.
     */
    ChannelFragment fragment;
    /**
     * Mode of the latest request. Each callback keeps the mode of its own request, so overlapping
     * requests do not share it.
     */
    private int refresh;

    public void setChannelType(String type) {
        mChannelType = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragment = (ChannelFragment) findParentFragment();
        fragment.setRefreshDataListener(new DataRefreshListener() {
            @Override
            public void onRefreshData() {
                onRefresh();
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Always page "1", with the parent's current search text and region.
        initData("1", "10", fragment.getSearchContent(), fragment.mWarZoneName,
                fragment.mProvinceName, fragment.mCityName, "", REFRESH);
    }

    @Override
    protected void onLoadMore() {
        // Asks for the page after those counted so far. With getPageCount() at 2, this sends page
        // "3".
        initData((getPageCount() + 1) + "", "10", fragment.getSearchContent(), fragment.mWarZoneName,
                fragment.mProvinceName, fragment.mCityName, "", LOADMORE);
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View view) {
        super.initContent(savedInstanceState, view);
        // The content view is shown at once. The first request then loads page 1 with the search
        // text but no region filter, even if the parent already holds one.
        setCurrentViewStatus(STATUS_CONTENT);
        initData("1", "10", fragment.getSearchContent(), "", "", "",
                "", REFRESH);
        initSearch();
    }

    private void initSearch() {
        // Requires the parent's search box, which the parent looks up in its own init.
        fragment.mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search sends empty zone, province and city. The parent's stored region stays,
                // so the next pull refresh applies it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initData("1", "10", fragment.getSearchContent(), "", "", "",
                            "", REFRESH);
                }
                // Returning false leaves the action unconsumed, so the default handling also runs.
                return false;
            }
        });
    }

    public void initData(String page, String pageSize, String search, String warZone, String province,
                         String city, String companyName, int refresh) {
        // Given to the callback so it can choose between replacing and appending.
        this.refresh = refresh;
        ChannelsCallback callback = new ChannelsCallback(getActivity(), this);
        callback.mRefresh = refresh;
        ChannelVisitApi.factory.getApiService().getChannels(page, pageSize, search, warZone, province,
                city, companyName, mChannelType).enqueue(callback);
    }

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int i) {
        // Every position gets the same row type.
        return new ChannelItem();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }

    @Override
    protected View getList(View view) {
        return view;
    }

    @Override
    protected int getMode() {
        return 3;
    }

    /**
     * Binds one ItemDate to a channel row. The views bindData fills are looked up in init.
     */
    public class ChannelItem extends AbsBaseListFragment.AbsListItem<ChannelResponseData.ItemDate> {
        private TextView companyName;
        private Button btnStatus;
        private TextView agencyCode;
        private TextView contactName;
        private TextView contactWay;
        private TextView companyAddress;
        private LinearLayout llItem;

        @Override
        public int getItemLayout() {
            return R.layout.channel_item_layout;
        }

        @Override
        public void init(View view) {
            llItem = view.findViewById(R.id.ll_item);
            companyName = view.findViewById(R.id.tv_companyname);
            btnStatus = view.findViewById(R.id.btn_state);
            agencyCode = view.findViewById(R.id.tv_agencycode);
            contactName = view.findViewById(R.id.tv_contactname);
            contactWay = view.findViewById(R.id.tv_contactway);
            companyAddress = view.findViewById(R.id.tv_companyaddress);
        }

        @Override
        public void bindData(ChannelResponseData.ItemDate date) {
            companyName.setText(date.getCompanyName());
            Utils.setStatus(btnStatus, date.getState());
            agencyCode.setText(date.getAgencyCode());
            contactName.setText(date.getContactName());
            contactWay.setText(date.getContactWay());
            companyAddress.setText(date.getCompanyAddress());

            // Opens the detail screen with this row's item and the list's channel type.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VisitDetailActivity.start(ChannelListFragment.this.getActivity(), date, mChannelType);
                }
            });

            // The number is read back from the view just set. A non-empty one makes the field dial
            // it, and an empty one removes any listener left from an earlier binding.
            String phoneNume = contactWay.getText().toString();
            if (!"".equals(phoneNume) || phoneNume == null) {
                contactWay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callPhone(phoneNume);
                    }
                });
            } else {
                contactWay.setOnClickListener(null);
            }
        }

        public void callPhone(String phoneNum) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call. For example, "123" becomes "tel:123".
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            ChannelListFragment.this.startActivity(intent);
        }
    }


    /**
     * Static, so it refers to the list only through its field. mRefresh defaults to REFRESH, and
     * initData overwrites it before enqueueing.
     */
    static class ChannelsCallback extends ChannelVisitApi.CallbackFunc {
        private Context mContext;
        private Fragment mFragment;
        private int mRefresh = REFRESH;

        public ChannelsCallback(Context context, Fragment fragment) {
            super(context);
            mContext = context;
            mFragment = fragment;
        }

        @Override
        protected void doResponse(Context context, JSONObject response,
                                  Call<ResponseBody> call, Response<ResponseBody> httpResponse) {
            ChannelListFragment fragment = (ChannelListFragment) mFragment;
            if (fragment == null) return;
            // The content view is shown for every reply, before the code is checked.
            fragment.setCurrentViewStatus(STATUS_CONTENT);
            if (response != null) {
                try {
                    // Only codes 200, 400, 404 and 500 are handled. Others change nothing, but the
                    // pull is still stopped.
                    int code = Integer.parseInt(response.getString("code"));
                    switch (code) {
                        case 200:
                            List<ChannelResponseData.ItemDate> itemDateList = new ArrayList<>();
                            JSONObject data = response.getJSONObject("data");
                            JSONArray jsonArray = data.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry of data.list is parsed, in order, by the ItemDate
                                // constructor.
                                itemDateList.add(new ChannelResponseData.ItemDate(jsonArray.getJSONObject(i)));
                            }
                            if (mRefresh == REFRESH) {
                                fragment.setData(itemDateList);
                            } else {
                                fragment.addData(itemDateList);
                            }
                            break;
                        case 400:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "参数错误");
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "服务器错误");
                            break;
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed. The list keeps its rows, and the pull is still
                    // stopped below.
                    e.printStackTrace();
                }
            }
            // Runs after every reply, so the indicator stops whether or not the data was usable.
            fragment.stopPull();
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
            // A failure shows a toast and stops the pull. The list keeps its rows.
            ChannelListFragment fragment = (ChannelListFragment) mFragment;
            if (fragment != null) {
                fragment.stopPull();
            }
        }
    }

}
