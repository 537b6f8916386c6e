/*
 * Shows a paged history of visits for the channel whose id arrives in the fragment arguments, ten
 * rows per page. The first display and pull-to-refresh ask for page 1 and replace the list, while
 * load-more asks for the page after getPageCount() and appends. Each request gets its own
 * HistoryCallback that carries the request's mode. The callback parses the JSON reply into
 * VisitItem rows, hands them to setData or addData, shows a toast for error codes and stops the
 * pull indicator. ChannelHistoryItem binds each row and colours the status button according to its
 * label.
 */
package com.lenovo.channelvisit.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.Utils;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.channelvisit.data.VisitResponseData;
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

public class VisitDetailTabHistoryFragment extends BaseListViewPullFragment {

    /**
     * Mode of the latest request, REFRESH or LOADMORE. Each callback keeps the mode of its own
     * request to decide between replacing rows and appending them.
     */
    private int refresh;
    /**
     * The mode values are compared only by HistoryCallback, which replaces rows for REFRESH and
     * appends them for anything else.
     */
    public static final int REFRESH = 1;
    public static final int LOADMORE = 2;

    @Override
    protected void onRefresh() {
        // A refresh always restarts from page 1, so earlier pages are dropped when its reply
        // replaces the list.
        initDatas("1", "10", REFRESH);
    }

    @Override
    protected void onLoadMore() {
        // The page number is sent as a string, e.g. getPageCount() returning 2 gives "3".
        initDatas(getPageCount() + 1 +"", "10", LOADMORE);
    }

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int position) {
        return new ChannelHistoryItem();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }

    @Override
    protected void initContent(Bundle arguments, View contentView) {
        super.initContent(arguments, contentView);
        // The first load passes REFRESH, so its result replaces the list.
        initDatas("1", "10", REFRESH);
        // The request above is enqueued asynchronously, so the content status is set before any
        // reply arrives, and the callback sets it again.
        setCurrentViewStatus(STATUS_CONTENT);
    }

    private void initDatas(String pageno, String pagesize, int refresh) {
        // The mode is recorded even when the early return below sends no request.
        this.refresh = refresh;
        Bundle arguments = getArguments();
        // Without a channelId no request is sent, so no callback runs and stopPull is not called
        // for this pull.
        if (arguments == null || !arguments.containsKey("channelId")) {
            return;
        }
        String channelId = getArguments().getString("channelId");

        // A new callback per request keeps each reply tied to its own mode, even if a later call
        // has already overwritten the refresh field.
        HistoryCallback callback = new HistoryCallback(getActivity(), this);
        callback.mRefresh = refresh;
        ChannelVisitApi.factory.getApiService().getDetailVisitHistory(channelId, pageno, pagesize).enqueue(callback);
    }

    @Override
    protected int getMode() {
        return 3;
    }

    /**
     * Inner, not static, so bindData can reach the fragment's getResources().
     */
    public class ChannelHistoryItem extends AbsBaseListFragment.AbsListItem<VisitResponseData.VisitItem> {

        private TextView tvVisitTime;
        private Button btnStatus;
        private TextView tvVistor;
        private TextView tvPurpose;
        private TextView tvPedestrians;
        private TextView tvLocation;
        private TextView tvVisitSummary;

        @Override
        public int getItemLayout() {
            return R.layout.channeldetail_tab_history;
        }

        @Override
        public void init(View convertView) {
            // Views are looked up once per row view here and reused by every later bindData on
            // that row.
            tvVisitTime = (TextView) convertView.findViewById(R.id.tv_visittime);
            btnStatus = (Button) convertView.findViewById(R.id.btn_state);
            tvVistor = (TextView) convertView.findViewById(R.id.tv_visitor);
            tvPurpose = (TextView) convertView.findViewById(R.id.tv_purpose);
            tvPedestrians = (TextView) convertView.findViewById(R.id.tv_pedestrians);
            tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            tvVisitSummary = (TextView) convertView.findViewById(R.id.tv_visitsummary);
        }

        @Override
        public void bindData(VisitResponseData.VisitItem data) {
            tvVisitTime.setText(data.getVisitTime());
            btnStatus.setText(data.getStatus());
            // The label shown on the button is also what picks its style, so it must match one of
            // the five cases exactly.
            String status = data.getStatus();
            // A status outside the five labels leaves state at -1, which takes the styling of 0.
            // A null status throws from the string switch.
            int state = -1;
            switch (status){
                case "未开始" : state = 0;
                    break;
                case "进行中" : state = 1;
                    break;
                case "待总结" : state = 2;
                    break;
                case "已完成" : state = 3;
                    break;
                case "未完成" : state = 4;
                    break;
                default: break;
            }
            // States 0 and -1 share the grey circle and invalid colour, and each other state has
            // its own drawable and colour pair.
            switch (state){
                case 0 :
                default :
                    btnStatus.setBackgroundResource(R.drawable.btn_circle_shape);
                    btnStatus.setTextColor(getResources().getColor(R.color.status_bg_invalid));
                    break;
                case 1 :  btnStatus.setBackgroundResource(R.drawable.btn_circle_shape_blue2);
                    btnStatus.setTextColor(getResources().getColor(R.color.status_bg_blue2));
                    break;
                case 2 :
                    btnStatus.setBackgroundResource(R.drawable.btn_circle_shape_orange);
                    btnStatus.setTextColor(getResources().getColor(R.color.status_bg_valid));
                    break;
                case 3 :
                    btnStatus.setBackgroundResource(R.drawable.btn_circle_shape_green);
                    btnStatus.setTextColor(getResources().getColor(R.color.status_bg_green));
                    break;
                case 4 :
                    btnStatus.setBackgroundResource(R.drawable.btn_circle_shape_red);
                    btnStatus.setTextColor(getResources().getColor(R.color.status_bg_red));
                    break;
            }
            tvVistor.setText(data.getVisitor());
            tvPurpose.setText(data.getPurpose());
            tvPedestrians.setText(data.getPedestrians());
            // Location and summary pass through Utils.defaultString before display, while the
            // other fields are set as returned.
            tvLocation.setText(Utils.defaultString(data.getLocation()));
            tvVisitSummary.setText(Utils.defaultString(data.getSummary()));
        }
    }

    /**
     * Static nested class, so it reaches the fragment only through the Fragment it was handed, not
     * through an implicit outer reference.
     */
    static class HistoryCallback extends ChannelVisitApi.CallbackFunc{

        private Fragment mFragment;
        private int mRefresh = REFRESH;

        public HistoryCallback(Context context, Fragment fragment){
            super(context);
            mFragment = fragment;
        }

        @Override
        protected void doResponse(Context context, JSONObject respBody, Call<ResponseBody> call, Response<ResponseBody> response) {
            VisitDetailTabHistoryFragment frag = (VisitDetailTabHistoryFragment) mFragment;
            if(frag == null){
                return;
            }
            // The content status is set before the code is checked, so error codes and unparseable
            // bodies still show the content view.
            frag.setCurrentViewStatus(STATUS_CONTENT);
            if (respBody != null) {
                try {
                    // The code arrives as a string and is parsed to an int, and a non-numeric
                    // value throws NumberFormatException, which the JSONException handler below
                    // does not catch.
                    switch (Integer.parseInt(respBody.getString("code"))) {
                        case 200:
                            List<VisitResponseData.VisitItem> histories = new ArrayList<>();
                            JSONObject data = respBody.getJSONObject("data");
                            JSONArray list = data.getJSONArray("list");
                            // Every element of data.list becomes one VisitItem in order, e.g. a
                            // list of three objects yields three rows. An empty list yields no
                            // rows, which on REFRESH empties the list.
                            for (int i = 0; i < list.length(); i++) {
                                histories.add(new VisitResponseData.VisitItem(list.getJSONObject(i)));
                            }
                            // Only this callback's own mode decides between replacing and
                            // appending.
                            if(mRefresh == REFRESH){
                                frag.setData(histories);
                            }else {
                                frag.addData(histories);
                            }
                            break;
                        // Error codes show a message and leave the current rows untouched.
                        case 400:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "参数错误");
                            break;
                        case 404:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "数据不存在");
                            break;
                        case 500:
                            ToastUtils.getInstance().showShort(mContextWF.get(), "服务器错误");
                            break;
                        // Any other code changes nothing but still reaches stopPull below.
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A reply missing data or list is only logged, and the rows stay as they were.
                    e.printStackTrace();
                }
            }
            // Reached for a null body, any handled code and a JSONException, so the pull indicator
            // stops on each of these paths.
            frag.stopPull();
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            // On failure a toast is shown and the pull indicator stops. The view status is left
            // unchanged.
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
            VisitDetailTabHistoryFragment frag = (VisitDetailTabHistoryFragment) mFragment;
            if (frag != null) {
                frag.stopPull();
            }
        }
    }
    @Override
    protected View getList(View rootView) {
        // The root view itself is handed back as the list view.
        return rootView;
    }

}
