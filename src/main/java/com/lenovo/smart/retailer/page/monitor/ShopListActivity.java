/*
 * Shows a monitoring list of stores and their cameras, with a region filter that can narrow the
 * list. loadData asks ShopListPresenter for the national camera list and the region list. The
 * presenter's success callbacks fill listBeans for the RecyclerView adapter and listRegions for
 * the filter popup, and each sets one of two flags. enableFilterWhenLoaded checks those flags so
 * that the right-hand filter button only becomes clickable after both loads have finished. A
 * second path, driven by response, responseCamera and responseCityList, fills shopListBeans,
 * updates camera details, and either filters the groups or shows a web page in frameLayout.
 */
package com.lenovo.smart.retailer.page.monitor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivityS;
import com.lenovo.smart.retailer.config.SConstants;
import com.lenovo.smart.retailer.mbean.StoreListResultBean;
import com.lenovo.smart.retailer.mutils.GsonUtils;
import com.lenovo.smart.retailer.mutils.LogUtils;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.mutils.dialog.LoadingDialog;
import com.lenovo.smart.retailer.mutils.dialog.PopupWindowUtil;
import com.lenovo.smart.retailer.page.monitor.adapter.ShopListAdapter;
import com.lenovo.smart.retailer.page.monitor.bean.CameraListBean;
import com.lenovo.smart.retailer.page.monitor.bean.CityBean;
import com.lenovo.smart.retailer.page.monitor.bean.RegionsBean;
import com.lenovo.smart.retailer.page.monitor.bean.ShopCameraDetailBean;
import com.lenovo.smart.retailer.page.monitor.bean.ShopListKVBean;
import com.lenovo.smart.retailer.page.monitor.presenter.ShopListPresenter;
import com.lenovo.smart.retailer.page.monitor.presenter.ShopListresenterImp;
import com.lenovo.smart.retailer.page.monitor.view.ShopListView;
import com.lenovo.smart.retailer.page.web.view.CommonWebViewS;
import com.lenovo.smart.retailer.webview.JavaScriptInterfaceS;
import com.lenovo.smart.retailer.webview.WebSettingS;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopListActivity extends BaseBarActivityS implements ShopListView,CommonWebViewS {
    /**
     * Backing list given to ShopListAdapter; success(CameraListBean) replaces its contents in
     * place with clear/addAll and then calls notifyDataSetChanged.
     */
    private List<CameraListBean.ListBean> listBeans = new ArrayList<>();
    private String mAccessToken = "";
    private WebView webView;
    private PopupWindow filterPop;

    /**
     * shopListBeans holds every group from the last non-empty response; showShopListBeans is
     * rebuilt by filterCity with the groups that pass the current city filter.
     */
    private Vector<ShopListKVBean> shopListBeans = new Vector<>();
    private Vector<ShopListKVBean> showShopListBeans = new Vector<>();

    /**
     * cityBeanList is set by responseCityList and read by showSelectPop; listRegions is filled by
     * success(List<RegionsBean>) and read by showFilterMenu.
     */
    private List<CityBean> cityBeanList = new ArrayList<>();
    private List<RegionsBean> listRegions = new ArrayList<>();

    private ShopListAdapter shopListAdapter;
    private RecyclerView recyclerView;
    private ShopListPresenter presenter;
    private FrameLayout frameLayout;
    /**
     * Group and item indices of the last popup choice, passed back to showStoreList so the popup
     * reopens on the same choice; area 0 is the "all" group because both popups add it first.
     */
    private int selectArea,selectCity;
    /**
     * The city last passed to filterCity; refreshData passes null, which means no filter.
     */
    private String selectStore;
    private List<ShopCameraDetailBean> shopCameraDetailBeanList = new ArrayList<>();
    /**
     * Camera count read from the response JSON; optString leaves it "" when the key is absent, and
     * it keeps its old value if parsing throws.
     */
    private String cameraNum = "";
    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_shoplist, null);
    }

    @Override
    protected void viewManipulation() {
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        setLeftImage(R.drawable.back);
        ivRight.setImageResource(R.drawable.icon_select);
        // The filter stays disabled until enableFilterWhenLoaded or a finished web page enables it.
        ivRight.setClickable(false);
        tvLeftTxt.setText(R.string.home);
        tvLeftTxt.setOnClickListener(this);
        setBTitle("监控列2222222表");
        recyclerView = (RecyclerView) findViewById(R.id.rv_shoplist);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        shopListAdapter = new ShopListAdapter(this, listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopListAdapter);
        // position indexes into bean.getValue(), the clicked group's own values, not into
        // listBeans; status 0 shows the offline toast, status 4 the not-installed toast, and any
        // other status does nothing here.
        shopListAdapter.setOnItemClickListener(new ShopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CameraListBean.ListBean bean, int position) {
                LogUtils.i("onItemClick: "+bean.getValue().toString());
                CameraListBean.ListBean.ValueBean valueBean = bean.getValue().get(position);
                if (valueBean.getStatus() == 0) {
                    ToastUtils.getInstance().showShort(getBaseContext(), R.string.text_offline_lint);
                }else if (valueBean.getStatus() == 4){
                    ToastUtils.getInstance().showShort(getBaseContext(), R.string.text_not_install);
                }
            }
        });

        // The presenter receives this activity as its view, so its results come back through
        // success(...) and error(...).
        presenter = new ShopListresenterImp(this);
    }

    @Override
    protected void loadData() {
        // Same arguments as choosing "all" in the region filter, so the first load and the "all"
        // choice request the same list.
        presenter.getCameraList("1","",true);
        // Its result arrives in success(List<RegionsBean>), which sets getCityListSuccess; the
        // filter stays locked until the camera list has arrived as well.
        presenter.getRegions();
    }

    /**
     * Creates the WebView once and reuses it later; a reused view is removed first because addView
     * throws if the child already has a parent. Each call reloads the page and shows the loading
     * dialog, which the client callbacks dismiss.
     */
    private void initWebView() {
        if (webView == null) {
            webView = new WebView(this);
            WebSettings webSettings = webView.getSettings();
            WebSettingS.getInstance().setWebViewSetting(webSettings);
            // Page JavaScript reaches JavaScriptInterfaceS under the name "retailer"; this
            // activity is passed for both constructor arguments.
            webView.addJavascriptInterface(new JavaScriptInterfaceS(this,this), "retailer");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    // Both onPageCommitVisible and onPageFinished dismiss the dialog, so it closes
                    // on whichever callback arrives first.
                    LoadingDialog.getInstance(ShopListActivity.this, LoadingDialog.OPERATION_LOAD_DATA).dismiss();
                    enableFilterWhenLoaded();
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LoadingDialog.getInstance(ShopListActivity.this, LoadingDialog.OPERATION_LOAD_DATA).dismiss();
                    // Enables the filter button directly, whatever the load flags are;
                    // enableFilterWhenLoaded afterwards only repeats this when both flags are set.
                    ivRight.setClickable(true);
                    enableFilterWhenLoaded();
                }
            });
        }else {
            frameLayout.removeView(webView);
        }
        frameLayout.addView(webView);
        webView.loadUrl(SConstants.getWebServer(this, "retail/linkretailHome/html/allPatrol.html"));
        LoadingDialog.getInstance(ShopListActivity.this, LoadingDialog.OPERATION_LOAD_DATA).show();

    }

    @Override
    protected void onDestroy() {
        // Dropping the reference means the next initWebView call builds a new WebView with a fresh
        // client and JavaScript interface.
        super.onDestroy();
        if (webView != null) {
            frameLayout.removeView(webView);
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Both the left text and the left back icon close the activity.
            case R.id.tv_main_left_txt_s:
            case R.id.iv_main_left_s:
                finish();
                break;
            case R.id.iv_right_search:
                showFilterMenu();
                break;
        }
    }

    /**
     * Builds two parallel lists for the popup, group names and per-group items, with index 0 as an
     * "all" group holding one text_all_city item. For example, a single CityBean with key A and
     * values x and y gives groups ["all","A"] and items [[all-city],[x,y]].
     */
    private void showSelectPop(){
        List<String> city = new ArrayList<>();
        List<List<StoreListResultBean.DataBean.DatasBean.StoreListBean>> list = new ArrayList<>();
        city.add("all");
        List<StoreListResultBean.DataBean.DatasBean.StoreListBean> allItems = new ArrayList<>();
        allItems.add(new StoreListResultBean.DataBean.DatasBean.StoreListBean("", getString(R.string.text_all_city)));
        list.add(allItems);
        //获取城市列表
        if (cityBeanList != null && cityBeanList.size()>0){
            for (CityBean bean:cityBeanList){
                city.add(bean.getKey());
                List<StoreListResultBean.DataBean.DatasBean.StoreListBean> groupItems = new ArrayList<>();
                for (String value:bean.getValues()){
                    groupItems.add(new StoreListResultBean.DataBean.DatasBean.StoreListBean("",value));
                }
                list.add(groupItems);
            }
        }
        View view_parent = View.inflate(this, R.layout.activity_shoplist, null);
        // The listener stores the chosen indices, filters by the chosen city text, then dismisses
        // the popup through the filterPop field, which holds the popup from the latest call.
        filterPop = PopupWindowUtil.getInstance().showStoreList(this, view_parent, city, list,selectArea ,selectCity,new PopupWindowUtil.StoreListClickListener() {
            @Override
            public void onStoreListClickListener(String province, String city,int selectArea ,int selectCity) {
                ShopListActivity.this.selectArea = selectArea;
                ShopListActivity.this.selectCity = selectCity;
                filterCity(city);
                filterPop.dismiss();
            }
        });
    }

    /**
     * Same parallel-list layout as showSelectPop, built from listRegions: each group is a region
     * value and each item carries the region item's key and value. The first item uses the key
     * "all", which the listener below tests for.
     */
    private void showFilterMenu(){
        List<String> city = new ArrayList<>();
        List<List<StoreListResultBean.DataBean.DatasBean.StoreListBean>> list = new ArrayList<>();
        city.add("all");
        List<StoreListResultBean.DataBean.DatasBean.StoreListBean> allItems = new ArrayList<>();
        allItems.add(new StoreListResultBean.DataBean.DatasBean.StoreListBean("all", getString(R.string.text_all_city)));
        list.add(allItems);
        //获取区域列表
        if (listRegions != null && listRegions.size()>0){
            for (RegionsBean bean:listRegions){

                city.add(bean.getValue());
                List<StoreListResultBean.DataBean.DatasBean.StoreListBean> groupItems = new ArrayList<>();
                for (RegionsBean.ItemsBean value:bean.getItems()){
                    groupItems.add(new StoreListResultBean.DataBean.DatasBean.StoreListBean(value.getKey(),value.getValue()));
                }
                list.add(groupItems);
            }
        }
        View view_parent = View.inflate(this, R.layout.activity_shoplist, null);
        filterPop = PopupWindowUtil.getInstance().showStoreList(this, view_parent, city, list, selectArea , selectCity,new PopupWindowUtil.StoreListClickListener() {
            @Override
            public void onStoreListClickListener(String province, String city,int selectArea ,int selectCity) {
                ShopListActivity.this.selectArea = selectArea;
                ShopListActivity.this.selectCity = selectCity;
                // "all" reloads the national list exactly as loadData does; any other choice shows
                // the chosen city as the title and requests list type "2" for the returned
                // province key.
                if (province.equals("all")){
                    setBTitle("全国门店");
                    presenter.getCameraList("1", "", true);
                }else {
                    setBTitle(city);
                    presenter.getCameraList("2",province,false);
                }
                filterPop.dismiss();
            }
        });
    }

    @Override
    public void onScroll(int paramInt) {

    }

    @Override
    public void share() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void calendarHide() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void response(String response) {
        // data stays "" if the JSON cannot be parsed; cameraNum and data are the only two fields
        // read.
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            cameraNum = jsonObject.optString("cameraNum");
            data = jsonObject.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBTitle(getConcatTitle(getString(R.string.text_city_list), cameraNum));
        List<ShopListKVBean> list = GsonUtils.getBeanList(data, ShopListKVBean.class);
        // An empty or missing list swaps the RecyclerView for the no-data layout; removeAllViews
        // runs first so repeated empty responses do not stack copies of that layout in
        // frameLayout.
        if (list == null || list.size() <= 0) {
            frameLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            try {
                frameLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            frameLayout.addView(View.inflate(this, R.layout.activity_shoplist_no_data, null));
        } else {
            shopListBeans.clear();
            shopListBeans.addAll(list);
            showShopListBeans.clear();
            showShopListBeans.addAll(list);
            shopListAdapter.notifyDataSetChanged();
        }
        // Set in both branches, so an empty store list still counts as loaded for the filter
        // button.
        getStoreListSuccess = true;
        enableFilterWhenLoaded();
    }

    @Override
    public void responseCamera(String response) {
        ShopCameraDetailBean shopCameraDetailBeanList = GsonUtils.getBean(response, ShopCameraDetailBean.class);
        // new Handler() binds to the Looper of the thread that calls responseCamera, and
        // refreshData runs on that thread 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData(shopCameraDetailBeanList);
            }
        },100);

    }

    /**
     * Matches camera details to shops by comparing each value's shop code with the device info's
     * store code across all groups. A match copies the token, serial and validation flag, and sets
     * online to false when info is null or its status is 0. The final filterCity(null) rebuilds
     * the visible list with every group.
     */
    private synchronized void  refreshData(ShopCameraDetailBean shopCameraDetailBean){
        for (int i=0 ; i <shopListBeans.size() ; i++){
            for (ShopListKVBean.ValuesBean valuesBean:shopListBeans.get(i).getValues()){
                if (shopCameraDetailBean.getDeviceInfo()!=null&&valuesBean.getShopCode().equals(shopCameraDetailBean.getDeviceInfo().getStoreCode())){
                    valuesBean.setAccessToken(shopCameraDetailBean.getAccessToken());
                    valuesBean.setDeviceSerial(shopCameraDetailBean.getDeviceInfo().getCameraSn());
                    valuesBean.setCameraValidate(shopCameraDetailBean.getDeviceInfo().getCameraValidate());
                    if (shopCameraDetailBean.getDeviceInfo().getInfo()==null||shopCameraDetailBean.getDeviceInfo().getInfo().getStatus()==0){
                        valuesBean.setOnline(false);
                    }else {
                        valuesBean.setOnline(true);
                    }
                }
            }
        }
        filterCity(null);
    }

    private void filterCity(String city){
        // isEmpty rules out null and "", so the substring below always has at least one character
        // to drop.
        if (!TextUtils.isEmpty(city)){
            if (city.equals(getString(R.string.text_all_city))){
                setBTitle(getConcatTitle(getString(R.string.text_all_city), cameraNum));
            }else {
                // Drops the last character and appends text_shop; for example a city "AB" becomes
                // "A" followed by the shop text.
                setBTitle(getConcatTitle(city.substring(0, city.length() - 1).concat(getString(R.string.text_shop)), cameraNum));
            }
        }
        selectStore = city;
        showShopListBeans.clear();
        // Choosing text_all_city shows the web page in place of the list and returns before any
        // filtering, leaving showShopListBeans empty.
        if (!TextUtils.isEmpty(selectStore)&&selectStore.equals(getString(R.string.text_all_city))){
            recyclerView.setVisibility(View.INVISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            initWebView();
            return;
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.INVISIBLE);
        }
        // A group is kept when no city is given, when area index 0 ("all") is selected, or when
        // its key equals the city.
        for (ShopListKVBean bean :shopListBeans){
            if (TextUtils.isEmpty(city)){
                showShopListBeans.add(bean);
            }else if (selectArea==0){
                showShopListBeans.add(bean);
            }else if (city.equals(bean.getKey())){
                showShopListBeans.add(bean);
            }
            // When a group's key matches the selected city, the title is rebuilt from that group's
            // own camera count instead of the global cameraNum.
            if (!TextUtils.isEmpty(selectStore)&&selectStore.equals(bean.getKey())){
                setBTitle(getConcatTitle(selectStore.substring(0, selectStore.length() - 1).concat(getString(R.string.text_shop)), bean.getCameraNum()));
            }
        }
        shopListAdapter.notifyDataSetChanged();
    }

    @Override
    public void responseCityList(String response) {
        // Replaces the list with whatever the parser returns; showSelectPop guards against this
        // being null.
        cityBeanList = GsonUtils.getBeanList(response, CityBean.class);
        getCityListSuccess = true;
        enableFilterWhenLoaded();
    }

    @Override
    public void pushTargetPage(String jsonString) {
    }

    @Override
    public void reloadUrl(String dsid, String storeName) {

    }

    @Override
    public void close() {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setAchievementTitle(String title, String subtitle) {

    }

    @Override
    public void setAchievementTitle(String title) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    /**
     * getCityListSuccess is set by either the region or the city-list callback, and
     * getStoreListSuccess by either success(CameraListBean) or response; no shown code sets them
     * back to false.
     */
    private boolean getCityListSuccess = false;
    private boolean getStoreListSuccess = false;

    @Override
    public void success(CameraListBean cameraListBean) {
        // A null bean or an empty list shows the no-data layout, clearing frameLayout first just
        // as response does.
        if (cameraListBean == null || cameraListBean.getList().size() <= 0) {
            frameLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            try {
                frameLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            frameLayout.addView(View.inflate(this, R.layout.activity_shoplist_no_data, null));

        } else {
            // GONE, unlike the INVISIBLE used elsewhere, takes frameLayout out of layout so the
            // list gets its space.
            frameLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // When the result carries no access-token object, mAccessToken keeps its previous
            // value.
            if (cameraListBean.getAccessToken() != null) {
                mAccessToken = cameraListBean.getAccessToken().getAccessToken();
            }
            listBeans.clear();
            listBeans.addAll(cameraListBean.getList());
            shopListAdapter.notifyDataSetChanged();
        }
        // Set in both branches, so an empty camera list still unlocks the filter once the regions
        // have loaded.
        getStoreListSuccess = true;
        enableFilterWhenLoaded();
    }

    @Override
    public void success(List<RegionsBean> regions) {
        // Copies into the existing list instead of reassigning it, so showFilterMenu always reads
        // the latest regions.
        listRegions.clear();
        listRegions.addAll(regions);
        getCityListSuccess = true;
        enableFilterWhenLoaded();
    }

    // The filter button is only enabled once both the region list and the store list have arrived
    private synchronized void enableFilterWhenLoaded(){
        if (getCityListSuccess&&getStoreListSuccess){
            ivRight.setClickable(true);
        }
    }

    @Override
    public void error(int errorCode, boolean isRefreshAccessToken) {
        // Only error code 1 changes the screen, showing a message in the no-data layout's err_msg
        // view and a toast. Other codes and isRefreshAccessToken are ignored, and no load flag is
        // set here, so the filter button stays disabled after an error.
        if (errorCode == 1) {
            frameLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            try {
                frameLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            View err_view = View.inflate(this, R.layout.activity_shoplist_no_data, null);
            TextView err_msg = err_view.findViewById(R.id.err_msg);
            err_msg.setText("摄像头列表数据获取失败");
            frameLayout.addView(err_view);
            ToastUtils.getInstance().showShort(this, "摄像头列表数据获取失败");
        }
    }

    private  String getConcatTitle(String title ,String num){
        return title;
    }
}
