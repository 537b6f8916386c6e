/*
 * Shows a paged, pull-to-refresh list of visits from the channel visit API, filtered by the search
 * text of the host MyChannelVisitActivity, to which it must be attached. onRefresh, onLoadMore and
 * the keyboard search action all lead to initData, which enqueues a query whose MyChannelsCallback
 * either replaces or extends the rows, depending on the mode it was created with. Each ChannelItem
 * row turns the visit's status text into a state that decides which action buttons show. Delete
 * goes through a confirm dialog and RequestCallback, which reloads page 1 on success, while edit,
 * locate and summary open AddVisitActivity.
 */
package com.lenovo.channelvisit.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.Utils;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.channelvisit.data.VisitResponseData;
import com.lenovo.channelvisit.wiget.CancelAndCommitDialog;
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

public class MyChannelVisitFragment extends BaseListViewPullFragment {

    /**
     * Set in onAttach by casting the context, so attaching to any other host throws
     * ClassCastException. Every request reads its search text from here.
     */
    MyChannelVisitActivity activity;
    private int refresh;
    /**
     * MyChannelsCallback compares its mode with REFRESH only, so any other value, including
     * LOADMORE, appends rows.
     */
    public final static int REFRESH = 1;
    public final static int LOADMORE = 2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyChannelVisitActivity) context;
        // Registering here lets the activity's result handling reload this list; the listener just
        // delegates to onRefresh.
        activity.setRefreshDataListener(new DataRefreshListener() {
            @Override
            public void onRefreshData() {
                MyChannelVisitFragment.this.onRefresh();
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Always restarts at page 1 with ten rows and the current search text.
        initData("1", "10", activity.getSearchContent(), REFRESH);
    }

    @Override
    protected void onLoadMore() {
        // Evaluated left to right, so the page count is added as a number before it becomes text.
        // For example, with 2 pages loaded, 2 + 1 gives "3", not "21".
        initData(getPageCount() + 1 + "", "10", activity.getSearchContent(), LOADMORE);
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View rootView) {
        super.initContent(savedInstanceState, rootView);
        // Switches to the content state before the first response arrives, so the screen does not
        // wait on the network.
        setCurrentViewStatus(STATUS_CONTENT);
        initData("1", "10", activity.getSearchContent(), REFRESH);
        // Relies on the activity's search box already being bound by initSearchView. Otherwise
        // etSearch is null here.
        activity.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads, and always from page 1. Returning false leaves
                // the event unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initData("1", "10", activity.getSearchContent(), REFRESH);
                }
                return false;
            }
        });
    }

    private void initData(String pageNum, String pageSize, String searchKey, int refreshData) {
        // Stored on the fragment, not sent with the request. Each callback keeps the mode of
        // the call that created it.
        refresh = refreshData;
        Call<ResponseBody> queryChannel = ChannelVisitApi.factory.getApiService().getMyChannels(pageNum, pageSize, searchKey);
        // getActivity() is the context for toasts in the base callback. The fragment is passed so
        // the callback can fill the list and stop the pull.
        MyChannelsCallback callback = new MyChannelsCallback(getActivity(), this);
        callback.mRefresh = refreshData;
        queryChannel.enqueue(callback);
    }


    /**
     * Turns one page of visits into list rows. Whether they replace or extend the list depends on
     * the mode of the request this callback was created for.
     */
    static class MyChannelsCallback extends ChannelVisitApi.CallbackFunc {
        private Fragment mFragment;
        private Context mContext;
        /**
         * Defaults to 0 until initData sets it just before enqueueing. An unset callback would
         * therefore append rather than replace.
         */
        private int mRefresh;

        public MyChannelsCallback(Context context, Fragment fragment) {
            super(context);
            mContext = context;
            mFragment = fragment;
        }

        @Override
        protected void doResponse(Context context, JSONObject respBody, Call<ResponseBody> call, Response<ResponseBody> response) {
            // The cast assumes the fragment given to the constructor is a MyChannelVisitFragment.
            MyChannelVisitFragment fragment = (MyChannelVisitFragment) mFragment;
            if (fragment == null) {
                return;
            }
            // Set before parsing, so error codes and bad bodies still leave the content view
            // visible.
            fragment.setCurrentViewStatus(STATUS_CONTENT);
            if (respBody != null) {
                try {
                    // The code arrives as a string and is parsed to an int. Values other than 200,
                    // 400, 404 and 500 match no case and only end the pull.
                    int code = Integer.parseInt(respBody.getString("code"));
                    switch (code) {
                        case 200:
                            List<VisitResponseData.VisitItem> datalist = new ArrayList<>();
                            // Expects data.list. A missing key throws JSONException, which is
                            // caught below and leaves the current rows untouched.
                            JSONObject rootData = respBody.getJSONObject("data");
                            JSONArray dataArray = rootData.getJSONArray("list");
                            for (int i = 0; i < dataArray.length(); i++) {
                                datalist.add(new VisitResponseData.VisitItem(dataArray.getJSONObject(i)));
                            }
                            // A refresh replaces the list with page 1. A load more of page 3, for
                            // example, appends its rows after pages 1 and 2.
                            if (mRefresh == REFRESH) {
                                fragment.setData(datalist);
                            } else {
                                fragment.addData(datalist);
                            }
                            break;
                        case 400:
                            // Error toasts use the context kept by the base callback, not the
                            // fragment's activity.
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
                    e.printStackTrace();
                }
            }
            // Outside the try block, so the pull indicator stops after success, after an error
            // code and after a parse failure.
            fragment.stopPull();
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            // On network failure the rows stay as they were; only the toast and stopPull happen.
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
            MyChannelVisitFragment fragment = (MyChannelVisitFragment) mFragment;
            if (fragment != null) {
                fragment.stopPull();
            }
        }
    }

    /**
     * Handles the result of a delete request. On success it toasts and reloads page 1, so the
     * deleted row disappears. Other codes only toast.
     */
    static class RequestCallback extends ChannelVisitApi.CallbackFunc {
        private Fragment mFragment;

        public RequestCallback(Context context, Fragment fragment) {
            super(context);
            mFragment = fragment;
        }

        @Override
        protected void doResponse(Context context, JSONObject respBody, Call<ResponseBody> call, Response<ResponseBody> response) {
            MyChannelVisitFragment fragment = (MyChannelVisitFragment) mFragment;
            if (fragment == null) {
                return;
            }
            if (respBody != null) {
                try {
                    int code = Integer.parseInt(respBody.getString("code"));
                    switch (code) {
                        case 200:
                            ToastUtils.getInstance().showShort(fragment.getActivity(), "删除成功");
                            // Reuses onRefresh, so the reload keeps whatever search text is
                            // currently in the box.
                            fragment.onRefresh();
                            break;
                        case 400:
                            ToastUtils.getInstance().showShort(fragment.getActivity(), "参数错误");
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(fragment.getActivity(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(fragment.getActivity(), "服务器错误");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            MyChannelVisitFragment fragment = (MyChannelVisitFragment) mFragment;
            if (fragment == null) {
                return;
            }
            // The failure toast shows only while the fragment reference is set; the list is not
            // reloaded.
            ToastUtils.getInstance().showShort(fragment.getActivity(), "删除失败");
        }

    }


    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int i) {
        // Every position gets the same row type, whatever the index.
        return new ChannelItem();
    }

    @Override
    protected View getList(View contentView) {
        // The content view itself is the list container the base class uses.
        return contentView;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }

    @Override
    protected int getMode() {
        return 3;
    }

    /**
     * Inner and non-static, so rows can reach the fragment's resources and activity and the host's
     * channel type.
     */
    public class ChannelItem extends AbsBaseListFragment.AbsListItem<VisitResponseData.VisitItem> {

        private TextView tvVisitTime;
        private TextView tvCompanyName;
        private TextView tvAgencyCode;
        private TextView tvPurpose;
        private TextView tvPedestrians;
        private TextView tvChannelType;
        private TextView tvLocation;
        private TextView tvSummary;
        private Button btnState;
        private Button btnDelete;
        private Button btnEdit;
        private Button btnLocal;
        private Button btnCommitSummary;

        @Override
        public int getItemLayout() {
            return R.layout.my_channel_item_layout;
        }

        /**
         * Views are looked up once per row view; bindData reuses these fields on every bind.
         */
        @Override
        public void init(View convertView) {
            tvVisitTime = (TextView) convertView.findViewById(R.id.tv_visittime);
            tvCompanyName = (TextView) convertView.findViewById(R.id.tv_companyname);
            tvAgencyCode = (TextView) convertView.findViewById(R.id.tv_agencycode);
            tvPurpose = (TextView) convertView.findViewById(R.id.tv_purpose);
            tvPedestrians = (TextView) convertView.findViewById(R.id.tv_pedestrians);
            tvChannelType = (TextView) convertView.findViewById(R.id.tv_channeltype);
            tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            tvSummary = (TextView) convertView.findViewById(R.id.tv_visitsummary);
            btnState = (Button) convertView.findViewById(R.id.btn_state);
            btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
            btnEdit = (Button) convertView.findViewById(R.id.btn_edit);
            btnLocal = (Button) convertView.findViewById(R.id.btn_local);
            btnCommitSummary = (Button) convertView.findViewById(R.id.btn_commit_summary);
        }

        @Override
        public void bindData(VisitResponseData.VisitItem item) {
            // The label prefix is joined with the raw visit time text.
            tvVisitTime.setText("拜访时间:" + item.getVisitTime());
            tvCompanyName.setText(item.getComanyName());
            tvAgencyCode.setText(item.getAgencyCode());
            tvPurpose.setText(item.getPurpose());
            tvPedestrians.setText(item.getPedestrians());
            tvChannelType.setText(item.getChannelType());
            // Location and summary go through Utils.defaultString, unlike the other text fields.
            tvLocation.setText(Utils.defaultString(item.getLocation()));
            tvSummary.setText(Utils.defaultString(item.getSummary()));
            // 拜访状态 -1-无效状态 0-未开始 1-进行中 2-待总结 3-已完成 4-未完成
            int statust = -1;
            // The same status text is both the button label and the key for the state switch. Text
            // that matches no case keeps statust at -1.
            String state = item.getStatus();
            btnState.setText(state);
            switch (state) {
                case "未开始":
                    statust = 0;
                    break;
                case "进行中":
                    statust = 1;
                    break;
                case "待总结":
                    statust = 2;
                    break;
                case "已完成":
                    statust = 3;
                    break;
                case "未完成":
                    statust = 4;
                    break;
            }
            // An unknown status (-1) hides all four buttons and uses the invalid colors. Delete and
            // edit show only for 0 and 1, locate only for 1, and summary only for 2. States 3 and 4
            // hide all four.
            switch (statust) {
                case 0: // 未开始
                    showOrHideBtn(true, btnDelete);
                    showOrHideBtn(true, btnEdit);
                    showOrHideBtn(false, btnLocal);
                    showOrHideBtn(false, btnCommitSummary);
                    // State 0 shares the plain circle shape and the invalid color with unknown
                    // states; only the visible buttons differ.
                    btnState.setBackgroundResource(R.drawable.btn_circle_shape);
                    btnState.setTextColor(MyChannelVisitFragment.this.getResources().getColor(R.color.status_bg_invalid));
                    break;
                case 1: // 进行中
                    showOrHideBtn(true, btnDelete);
                    showOrHideBtn(true, btnEdit);
                    showOrHideBtn(true, btnLocal);
                    showOrHideBtn(false, btnCommitSummary);
                    // State 1 is the only one that shows the locate button, next to delete and
                    // edit.
                    btnState.setBackgroundResource(R.drawable.btn_circle_shape_blue2);
                    btnState.setTextColor(MyChannelVisitFragment.this.getResources().getColor(R.color.status_bg_blue2));
                    break;
                case 2: // 待总结
                    showOrHideBtn(false, btnDelete);
                    showOrHideBtn(false, btnEdit);
                    showOrHideBtn(false, btnLocal);
                    // State 2 shows only the summary button; delete, edit and locate are hidden.
                    showOrHideBtn(true, btnCommitSummary);
                    btnState.setBackgroundResource(R.drawable.btn_circle_shape_orange);
                    btnState.setTextColor(MyChannelVisitFragment.this.getResources().getColor(R.color.status_bg_valid));
                    break;
                case 3: // 已完成
                    showOrHideBtn(false, btnDelete);
                    showOrHideBtn(false, btnEdit);
                    showOrHideBtn(false, btnLocal);
                    showOrHideBtn(false, btnCommitSummary);
                    btnState.setBackgroundResource(R.drawable.btn_circle_shape_green);
                    btnState.setTextColor(MyChannelVisitFragment.this.getResources().getColor(R.color.status_bg_green));
                    break;
                case 4: // 未完成
                    showOrHideBtn(false, btnDelete);
                    showOrHideBtn(false, btnEdit);
                    showOrHideBtn(false, btnLocal);
                    showOrHideBtn(false, btnCommitSummary);
                    btnState.setBackgroundResource(R.drawable.btn_circle_shape_red);
                    btnState.setTextColor(MyChannelVisitFragment.this.getResources().getColor(R.color.status_bg_red));
                    break;
                default:
                    showOrHideBtn(false, btnDelete);
                    showOrHideBtn(false, btnEdit);
                    showOrHideBtn(false, btnLocal);
                    showOrHideBtn(false, btnCommitSummary);
                    btnState.setBackgroundResource(R.drawable.btn_circle_shape);
                    btnState.setTextColor(MyChannelVisitFragment.this.getResources().getColor(R.color.status_bg_invalid));
                    break;
            }

            // Listeners are set again on every bind, so a recycled row acts on the item it
            // currently shows, not an earlier one.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CancelAndCommitDialog(new CancelAndCommitDialog.DefaultDialogClickListener() {
                        @Override
                        public void onClickLeftBtn(CancelAndCommitDialog dialog) {
                            // The left button just closes the dialog, and no request is made.
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRightBtn(CancelAndCommitDialog dialog) {
                            // Deletes by the bound item's id. The dialog is dismissed after
                            // enqueueing, and the request runs on without it.
                            Call<ResponseBody> deleteChannelVisit = ChannelVisitApi.factory.getApiService().deleteVisit(item.getId());
                            deleteChannelVisit.enqueue(new RequestCallback(getContext(), MyChannelVisitFragment.this));
                            dialog.dismiss();
                        }
                    }, "确定删除此次拜访？").show(getActivity().getSupportFragmentManager(), "");
                }
            });

            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens AddVisitActivity in mode 4 with this item and the host's channel type.
                    AddVisitActivity.start(getActivity(), 4, item, activity.mChannelType);
                }
            });
            btnLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same screen in mode 1, reachable only from state 1 rows, where this button
                    // is visible.
                    AddVisitActivity.start(getActivity(), 1, item, activity.mChannelType);
                }
            });
            btnCommitSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same screen in mode 2, reachable only from state 2 rows.
                    AddVisitActivity.start(getActivity(), 2, item, activity.mChannelType);
                }
            });
        }

        /**
         * Hidden buttons use GONE rather than INVISIBLE, so they take no space in the row.
         */
        private void showOrHideBtn(boolean show, View btn) {
            if (show) {
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
        }
    }
}
