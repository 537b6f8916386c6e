/*
 * Builds the rows of a work home list, where each row is a titled section holding a grid of cells
 * taken from one WorkHomeInfo. getView reuses row views through a ViewHolder, fills each grid with
 * an AdHomeWorkItem adapter, and attaches a click listener. That listener maps the tapped cell's
 * tag to one navigation method of the HomeWork callback. Before any cell is looked at, a click is
 * gated first by network connectivity and then by a section-level tag.
 */
package com.lenovo.smart.retailer.page.main.work.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.fragment.WorkFragment;
import com.lenovo.smart.retailer.page.main.work.bean.CellInfo;
import com.lenovo.smart.retailer.page.main.work.bean.WorkHomeInfo;
import com.lenovo.smart.retailer.page.main.work.view.HomeWork;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.view.CustomGridView;

import java.util.List;

public class AdHomeWork extends BaseAdapter {

    private Context context;
    /**
     * Used directly by getCount and getItem, so it must be non-null; no copy is made, so edits to
     * the caller's list appear after notifyDataSetChanged.
     */
    private List<WorkHomeInfo> homeInfoList;
    /**
     * Receives every navigation call from cell clicks; the adapter itself opens no screens.
     */
    private HomeWork homeWork;

    public AdHomeWork(Context context, List<WorkHomeInfo> homeInfoList, HomeWork homeWork) {
        this.context = context;
        this.homeInfoList = homeInfoList;
        this.homeWork = homeWork;
    }

    @Override
    public int getCount() {
        return homeInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when there is no recycled view; its title and grid views
        // are cached in a ViewHolder kept as the view tag, so reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_home_work, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_home_word_item_title);
            viewHolder.gridView = convertView.findViewById(R.id.gv_home_word_item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below captures the item bound to this row now;
        // because a new listener is set on every bind, a recycled row never acts on its previous
        // item.
        final WorkHomeInfo homeInfo = homeInfoList.get(position);
        viewHolder.tvTitle.setText(homeInfo.getTitle());
        // When a row has no cell list, the grid's adapter is cleared, so a recycled view does not
        // show the previous row's cells.
        if (homeInfo != null && homeInfo.getCellInfo() != null) {
            viewHolder.gridView.setAdapter(new AdHomeWorkItem(context, homeInfo.getCellInfo()));
        } else {
            viewHolder.gridView.setAdapter(null);
        }

        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Reports the tap to the analytics agent first, so it is recorded even when the
                // checks below end the click.
                VdsAgent.onItemClick(this, parent, view, pos, id);
                // With no network the click only shows a toast; neither the section tag nor the
                // cell tag is checked.
                if (!NetUtils.isConnected(context)) {
                    ToastUtils.getInstance().showShort(context, R.string.make_price_tag_no_net_tip);
                } else {
                    // A section tagged "function_future" blocks all its cells with the upcoming
                    // toast; the isEmpty check keeps equals off a null tag.
                    if (!TextUtils.isEmpty(homeInfo.getTag()) && homeInfo.getTag().equals("function_future")) {//下阶段开放
                        ToastUtils.getInstance().showShort(context, R.string.upcoming_online);
                    } else {
                        // Guards the index: with three cells, a pos of 3 does nothing instead of
                        // throwing.
                        if (homeInfo.getCellInfo().size() > pos) {
                            CellInfo cellInfo = homeInfo.getCellInfo().get(pos);
                            // Compares the cell tag against the WorkFragment module constants in
                            // turn and calls the first matching HomeWork method, so the cell tag
                            // must not be null. Adding a module needs a constant, a HomeWork
                            // method and a branch here.
                            if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_PRICE_TAG)) {//价格牌
                                homeWork.goPriceTag();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_NOTIFY)) { //通知单
                                homeWork.goNotifyList();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_CUSTOMER_MANAGEMENT)) {//客户管理
                                homeWork.goCustomerList();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SET_PASSWORD)) {//修改密码
                                homeWork.goSetPassword();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_WEEKLY_REPORT)) {//周报
                                homeWork.goWeekly();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SHOP_ASSISTANT_MANAGEMENT)) {//导购管理
                                homeWork.goShopAssistantManagement();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_CARD_POSA)) {//POSA
                                homeWork.goPOSA();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_RANKING)) {//销售排名
                                homeWork.goRanking();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_ONLINE_SERVICE)) {//在线客服
                                homeWork.goOnline();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_CARD_CANCELLATION)) {
                                homeWork.goCardCancellation();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SAMPLE_ECOLOGY)) {//样机申请
                                homeWork.goSampleEcology();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_POINT_SHOP)) {//积分商店
                                homeWork.goPointShop();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_RETAIL_COLLEGE)) {//零售学院
                                homeWork.goRetailCollege();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_MEMBER_MANAGER)) {//会员管理
                                homeWork.goMemberManager();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SHOP_HOME)) {
                                homeWork.goShopHome();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_NEWS_CENTER)) {//捷讯中心
                                homeWork.goNewsCenter();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_PUSH_OUT)) {
                                homeWork.goPushOut();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_OMO)) {//OMO
                                homeWork.goOMO();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_BROADCAST)) {//播报
                                homeWork.goBroadcast();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_WORK_PATROL_SHOP)) {//巡店
                                homeWork.goWorkPatrolShop();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_REPORT_HISTORY)) {//巡店 历史报告
                                homeWork.goReportHistory();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_LENOVO_CARE)) {//关爱模块
                                homeWork.goLenovoCare();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_MOBILE_REPORT)) {//在线报备
                                homeWork.goMobileReport();
                            } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_MOBILE_SEARCH)) {//机型查询
                                homeWork.goMobileSearch();
                            } else {
                                // A tag that matches none of the constants is treated as a feature
                                // not yet open, with the same toast as a future section.
                                ToastUtils.getInstance().showShort(context, R.string.upcoming_online);
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public TextView tvTitle;
        public CustomGridView gridView;
    }
}
