/*
 * Shows the shop list and opens a shop's camera screens. onCreate stores the userInfo extra in
 * preferences, then loadData asks presenters for the unfiltered shop list, the regions and the
 * shop types, whose callbacks fill beanList, regionList and shopTypeList. The filter dialog is
 * built from these lists with an added "all" entry at the front of each, and its chosen values
 * re-run getShopList. Tapping a device row opens ShopDetailActivity with that device and the
 * shop's device list; the all-devices action opens ShopMultipleVideoActivity with the whole shop.
 */
package lenovo.com.shoptour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.basecore.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lenovo.com.shoptour.adapter.ShopListAdapter;
import lenovo.com.shoptour.bean.RegionResultBean;
import lenovo.com.shoptour.bean.ShopListBean;
import lenovo.com.shoptour.bean.ShopTypeResutBean;
import lenovo.com.shoptour.constant.Constants;
import lenovo.com.shoptour.presenter.ShopListPresenter;
import lenovo.com.shoptour.presenter.region.RegionPresenter;
import lenovo.com.shoptour.view.BottomDialog;
import lenovo.com.shoptour.view.RegionView;
import lenovo.com.shoptour.view.ShopView;

/*
 *  门店列表界面 点击跳转到详情界面
 */
public class ShopListActivity extends Activity implements ShopListAdapter.OnItemClickListener, ShopView, RegionView, View.OnClickListener {

    private RecyclerView recyclerView;
    private ShopListAdapter shopListAdapter;
    private ShopListPresenter listPresenter;
    /**
     * The same list object is given to each adapter; shopListShow clears and refills it.
     */
    private List<ShopListBean.DataBean.ContentBean> beanList;
    private LinearLayout ll_data_null;
    private RegionPresenter regionPresenter;
    private BottomDialog bottomDialog;//底部弹框
    /**
     * Filled by regionResult and shown in the dialog after the "all regions" entry.
     */
    private List<RegionResultBean.DataBean> regionList = new ArrayList<>();
    /**
     * Gets an "all" entry followed by the fetched types in shopTypeResult.
     */
    private List<ShopTypeResutBean.DataBean> shopTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoplist_d);
        ((TextView) findViewById(R.id.tv_main_title)).setText(R.string.app_shoplist);
        findViewById(R.id.tv_main_title).setOnClickListener(this);
        findViewById(R.id.tv_main_right).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_main_right).setOnClickListener(this);
        findViewById(R.id.ll_main_left).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycle_shoplist);
        ll_data_null = findViewById(R.id.ll_data_null);
        beanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        setAdapterData();
        // Stores userInfo under USER_INFO before loadData creates the presenters.
        PreferencesUtils.saveKeyValue(Constants.USER_INFO,getIntent().getStringExtra("userInfo"),this);
        loadData();
    }

    private void setAdapterData() {
        // Builds a new adapter over beanList each time, and shopListShow calls this again after
        // every refill.
        shopListAdapter = new ShopListAdapter(this, beanList);
        shopListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(shopListAdapter);
    }

    /*
     *   从服务器获取门店列表
     * */
    public void loadData() {
        listPresenter = new ShopListPresenter(this);
        // The first request passes all four filters as empty strings.
        listPresenter.getShopList("","","","");
        regionPresenter = new RegionPresenter(this);
        regionPresenter.getRegion();
        regionPresenter.getShopType();
    }

    @Override
    public void onItemClick(ShopListBean.DataBean.ContentBean bean, int pos) {
        /*
         *  跳转到门店详情
         * */
        Intent intent = new Intent(this, ShopDetailActivity.class);
        // pos counts devices from 1, so pos 1 opens the first device at index 0.
        intent.putExtra("deviceId", bean.getDeviceVos().get(pos - 1).getId());
        intent.putExtra("shopName", bean.getShopName());
        // The device list is cast to Serializable; the detail screen reads it back as a list for
        // its camera spinner.
        intent.putExtra("contentBean", (Serializable) bean.getDeviceVos());
        startActivity(intent);
    }

    @Override
    public void onItemAllClick(ShopListBean.DataBean.ContentBean bean, int pos) {
        /*
         * 跳转到多视频通道显示
         * */
        Intent intent = new Intent(this, ShopMultipleVideoActivity.class);
        intent.putExtra("contentBean", bean);
        startActivity(intent);
    }

    @Override
    public void shopListShow(ShopListBean shopListBean) {
        if (null == shopListBean) {
            return;
        }
        // A null data part, null content or empty content clears the list and shows the empty view
        // instead.
        if (null != shopListBean.getData() && null != shopListBean.getData().getContent() && shopListBean.getData().getContent().size() > 0) {
            ll_data_null.setVisibility(View.GONE);
            beanList.clear();
            beanList.addAll(shopListBean.getData().getContent());
            // Sets a fresh adapter instead of notifying the old one.
            setAdapterData();
        } else {
            beanList.clear();
            shopListAdapter.notifyDataSetChanged();
            ll_data_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.getInstance().showShort(this,R.string.data_error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_main_right) {
            List<ShopTypeResutBean.DataBean> stateList = getStateList();
            // The dialog is created on the first tap and again after regions arrive, so it keeps
            // the region list built at that moment.
            if(bottomDialog==null){
                bottomDialog = new BottomDialog(this, getRegionList(), shopTypeList, stateList);
            }
            bottomDialog.show();

            // The callback is set again on every tap. The chosen ids re-query the shop list.
            bottomDialog.setOnDialogCallBack(new BottomDialog.OnDialogCallBack() {
                @Override
                public void onCallBack(String regionId, String cityId, String shopType, String state) {
                    listPresenter.getShopList(regionId,cityId,shopType,state);
                }
            });
        } else if (v.getId() == R.id.ll_main_left) {
            finish();
        }
    }

    /**
     * Builds the state filter: "all" with no code set, "normal" with code "1", "abnormal" with
     * code "0".
     */
    private List<ShopTypeResutBean.DataBean> getStateList() {
        List<ShopTypeResutBean.DataBean> stateList = new ArrayList<>();
        ShopTypeResutBean.DataBean all = new ShopTypeResutBean.DataBean();
        all.setName(getString(R.string.text_all));

        ShopTypeResutBean.DataBean normal = new ShopTypeResutBean.DataBean();
        normal.setName(getString(R.string.text_normal));
        normal.setCode("1");

        ShopTypeResutBean.DataBean abnormal = new ShopTypeResutBean.DataBean();
        abnormal.setName(getString(R.string.text_abnormal));
        abnormal.setCode("0");

        stateList.add(all);
        stateList.add(normal);
        stateList.add(abnormal);
        return stateList;
    }

    /**
     * Puts an "all regions" entry with an empty province code, and one city with an empty code, in
     * front of the fetched regions; a new list is built on each call.
     */
    private List<RegionResultBean.DataBean> getRegionList() {
        List<RegionResultBean.DataBean> dataBeanList = new ArrayList<>();
        RegionResultBean.DataBean dataBean = new RegionResultBean.DataBean();
        dataBean.setProvinceCode("");
        dataBean.setProvinceName(getString(R.string.text_all_region));
        List<RegionResultBean.DataBean.CitiesBean> citiesBeanList = new ArrayList<>();
        RegionResultBean.DataBean.CitiesBean cityBean = new RegionResultBean.DataBean.CitiesBean();
        cityBean.setCityCode("");
        cityBean.setCityName(getString(R.string.text_null));
        citiesBeanList.add(cityBean);
        dataBean.setCities(citiesBeanList);
        dataBeanList.add(dataBean);
        dataBeanList.addAll(regionList);
        return dataBeanList;
    }

    @Override
    public void regionError(String error) {

    }

    @Override
    public void regionResult(RegionResultBean regionResultBean) {
        // Fetched regions are appended, and the dialog is dropped so the next tap rebuilds it with
        // them.
        regionList.addAll(regionResultBean.getData());
        bottomDialog = null;
    }

    @Override
    public void shopTypeResult(ShopTypeResutBean shopTypeResutBean) {
        // An "all" type with no code is added before the fetched shop types.
        ShopTypeResutBean.DataBean dataBean = new ShopTypeResutBean.DataBean();
        dataBean.setName(getString(R.string.text_all));
        shopTypeList.add(dataBean);
        shopTypeList.addAll(shopTypeResutBean.getData());
    }

    /**
     * Both getters give the presenters this activity as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
