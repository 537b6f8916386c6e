/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as a PoiInfo extra named
 * bean. The map starts at the centre of the province and city passed in the intent. Each time the
 * map settles on a new centre, a reverse geocode refills the POI list and replaces the current
 * address. Tapping a list item, or receiving search suggestions, selects that place and moves the
 * map with mStatusChangeByItemClick set, so that move does not start another geocode.
 * curAddressPoiInfo holds the selection, which the confirm button returns with RESULT_OK.
 */
package com.lenovo.baiducore;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lenovo.baiducore.databinding.ActivityMapChoosePlaceMainBinding;
import com.lenovo.baiducore.utils.KeyboardWatcher;
import com.lenovo.baiducore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MapPlaceChooseActivity extends FragmentActivity implements BaiduMap.OnMapStatusChangeListener, PoiItemAdapter.MyOnItemClickListener
        , OnGetGeoCoderResultListener, View.OnClickListener, OnGetSuggestionResultListener, KeyboardWatcher.OnKeyboardToggleListener {
    private String TAG = MapPlaceChooseActivity.class.getSimpleName();


    private BaiduMap mBaiduMap;
    private PoiItemAdapter mPoiItemAdapter;
    /**
     * Radius passed with every reverse geocode request around the map centre.
     */
    private static final int sDefaultRGCRadius = 500;
    /**
     * Created on the first reverseRequest and reused for all later ones; destroyed in onDestroy.
     */
    private GeoCoder mGeoCoder = null;
    /**
     * Main-looper handler that moves reverse geocode results onto the UI thread; its pending posts
     * are dropped in onDestroy.
     */
    private Handler mHandler;
    /**
     * The current map centre: first the city centre from the intent, then the target of each
     * finished map move.
     */
    private LatLng mCenter;
    private String province;
    /**
     * Province and city come from the launching intent; city also limits the suggestion search,
     * which does nothing while city is empty.
     */
    private String city;
    /**
     * The selection returned on confirm; each reverse geocode result replaces it, and
     * setCurrentAdr then overwrites some of its fields.
     */
    private PoiInfo curAddressPoiInfo;
    //用于标记当前状态是否是用户点击列表项
    private boolean mStatusChangeByItemClick = false;
    private ActivityMapChoosePlaceMainBinding binding;
    /**
     * Suggestion search for the typed keyword; its results come back in onGetSuggestionResult.
     */
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Reports the soft keyboard showing and hiding to onKeyboardShown and onKeyboardClosed.
     */
    private KeyboardWatcher mKeyboardWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the keyboard hidden on entry, and resizes the window content rather than panning
        // it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The binding must exist before init, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map_choose_place_main);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to follow the activity lifecycle, so each callback is forwarded to it.
        if (binding.mapview != null) {
            binding.mapview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.mapview != null) {
            binding.mapview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending posts keeps a late geocode result from updating views after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        if (binding.mapview != null) {
            binding.mapview.onDestroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        if (mKeyboardWatcher != null) {
            mKeyboardWatcher.destroy();
        }

    }

    private void init() {
        mKeyboardWatcher = new KeyboardWatcher(this);
        mKeyboardWatcher.setListener(this);
        binding.llSearchMap.setOnClickListener(this);
        findViewById(R.id.tv_main_right).setOnClickListener(this);
        binding.tvMapCancel.setOnClickListener(this);
        binding.ivMapArrow.setOnClickListener(this);
        // Hands the arrow view the list, map and search bar that its changeView acts on.
        binding.ivMapArrow.setView(binding.poiList, binding.mapview);
        binding.ivMapArrow.setLl_search_map(binding.llSearchMap);
        initRecyclerView();
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        // mCenter must be set before initMap, which centres the map on it.
        mCenter = Utils.getCityCenter(province, city);
        // Created before initMap, because the map-loaded callback leads to geocode results that
        // are posted on this handler.
        mHandler = new Handler(getMainLooper());
        initMap();
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        //软键盘的点击事件监听
        binding.etMapSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key comes with a null event; the Enter key comes with its
                // key event.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchPoiInCity();
                        Log.i("mtag", "onEditorAction: search");
                        return true;
                    }
                }
                return false;
            }
        });
        //输入框根据用户手指的触摸状态来设置光标的显示状态
        binding.etMapSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //如果与用户手指的触摸动作发生在输入框上，显示光标
                    binding.etMapSearch.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        });
    }

    private void initMap() {
        // Without a map view or a map, there is no marker and no first geocode, so the list stays
        // empty until a search.
        if (binding.mapview == null) {
            return;
        }
        mBaiduMap = binding.mapview.getMap();
        if (mBaiduMap == null) {
            return;
        }
        // Zoom level 16, centred on mCenter.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mCenter, 16.0f));//设置地图的中心点
        mBaiduMap.setOnMapStatusChangeListener(this);
        // createCenterMarker needs the map projection, so the marker and the first geocode wait
        // until the map has loaded.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                createCenterMarker();
                reverseRequest(mCenter);
            }
        });
    }

    /**
     * 创建一个固定在屏幕上的中心点的marker
     */
    private void createCenterMarker() {
        Projection projection = mBaiduMap.getProjection();
        if (projection == null) {
            return;
        }
        // The marker is pinned to the pixel where mCenter is drawn now, so it stays at that screen
        // spot while the map pans under it.
        Point point = projection.toScreenLocation(mCenter);
        BitmapDescriptor bitmapDiscriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_binding_point);
        if (bitmapDiscriptor == null) {
            return;
        }
        OverlayOptions option = new MarkerOptions()
                .position(mCenter)//坐标位置
                .icon(bitmapDiscriptor)
                .flat(false)
                .fixedScreenPosition(point);//屏幕的像素坐标
        mBaiduMap.addOverlay(option);
        bitmapDiscriptor.recycle();
    }

    /**
     * 配置RecyclerView
     */
    private void initRecyclerView() {
        if (binding.poiList == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.poiList.setLayoutManager(layoutManager);
    }

    private void reverseRequest(LatLng locationLatLng) {
        if (locationLatLng == null) {
            return;
        }
        // A request for the given point, using the radius above.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(locationLatLng)
                .newVersion(1)
                .radius(sDefaultRGCRadius);
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        // The listener is set on every call, so results always come to onGetReverseGeoCodeResult.
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * GeoCoder地址信息转为经纬度结果回调
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * GeoCoder经纬度转换为地址信息结果回调
     *
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        // A null result is ignored, leaving the list and the selection unchanged.
        if (result == null) {
            return;
        }
        // Posting through mHandler runs the view update on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUI(result);
            }
        });
    }

    private void updateUI(ReverseGeoCodeResult result) {
        List<PoiInfo> list = result.getPoiList();
        // A fresh PoiInfo replaces the previous selection; its name is the full geocoded address.
        curAddressPoiInfo = new PoiInfo();
        curAddressPoiInfo.address = result.getAddress();
        curAddressPoiInfo.location = result.getLocation();
        if (result.getAddressDetail() != null) {
            curAddressPoiInfo.city = result.getAddressDetail().city;
            curAddressPoiInfo.province = result.getAddressDetail().province;
            curAddressPoiInfo.area = result.getAddressDetail().district;
        }
        curAddressPoiInfo.name = result.getAddress();
        // The POI list is shown even when it is null or empty, which clears the earlier list.
        setAdapter(list);
        //选择当前地址，需要给选择器初始化一个选择数据
        if (list != null && list.size() > 0) {
            // The first nearby POI then overwrites name, address, location and area, while city
            // and province keep their geocoded values; with no POIs, the bare address stays
            // selected.
            setCurrentAdr(list.get(0));
        }
    }

    /**
     * 设置list
     *
     * @param objects
     */
    private void setAdapter(List<PoiInfo> objects) {
        // The adapter is created once and then refreshed; a suggestion search replaces it with a
        // new one, and later geocodes update that one through this branch.
        if (mPoiItemAdapter == null) {
            mPoiItemAdapter = new PoiItemAdapter(objects);
            binding.poiList.setAdapter(mPoiItemAdapter);
            mPoiItemAdapter.setOnItemClickListener(this);
        } else {
            mPoiItemAdapter.updateData(objects);
        }
    }

    /**
     * 地图转移动画结束时的处理
     *
     * @param mapStatus
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LatLng latLng = mapStatus.target;
        // A move caused by a list click or a search only updates mCenter and clears the flag, so
        // the list the user picked from is kept. Any other move re-geocodes the new centre.
        if (mStatusChangeByItemClick) {
            if (!Utils.isLatlngEqual(mCenter, latLng)) {
                mCenter = latLng;
            }
            // Clearing the flag here means only the one finished move after a flagged jump is
            // exempt from geocoding.
            mStatusChangeByItemClick = false;
        } else {
            // A move that ends at the same point as mCenter starts no new geocode.
            if (!Utils.isLatlngEqual(mCenter, latLng)) {
                mCenter = latLng;
                reverseRequest(latLng);
            }
        }
    }


    @Override
    public void onItemClick(int position, PoiInfo poiInfo) {
        //选择了位置，显示这个位置的内容
        if (poiInfo != null && poiInfo.getLocation() != null) {
            setCurrentAdr(poiInfo);
            // Set before moving the map, so that the resulting onMapStatusChangeFinish sees it and
            // keeps this selection.
            mStatusChangeByItemClick = true;
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poiInfo.getLocation()));//设置地图的中心点
        }
    }

    @Override
    public void onClick(View v) {
        // curAddressPoiInfo stays null until the first reverse geocode or search arrives, so an
        // early confirm returns a null bean.
        if (v.getId() == R.id.tv_main_right) {
            //确定，将定位点的相关信息传出去
            Intent data = new Intent();
            data.putExtra("bean", curAddressPoiInfo);
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.tv_map_cancel) {
            //取消搜索
            Utils.hideKeyBoard(this);
            // Cancel redraws the centre marker and re-geocodes mCenter, which puts the nearby POI
            // list back in place of the suggestions.
            createCenterMarker();
            reverseRequest(mCenter);
            binding.etMapSearch.setText("");
            binding.etMapSearch.clearFocus();
            binding.etMapSearch.setCursorVisible(false);
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A null result or RESULT_NOT_FOUND shows a toast; other results go on to read their
        // suggestions.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(MapPlaceChooseActivity.this, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        List<SuggestionResult.SuggestionInfo> infos = result.getAllSuggestions();
        // A null list returns early, leaving the list hidden by searchPoiInCity.
        if (infos == null) {
            return;
        }
        List<PoiInfo> poiInfoLists = new ArrayList<PoiInfo>();
        for (SuggestionResult.SuggestionInfo suggestionInfo : infos) {
            // Each suggestion becomes a PoiInfo with its key as the name; no province is set on
            // it.
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = suggestionInfo.getKey();
            poiInfo.address = suggestionInfo.address;
            poiInfo.location = suggestionInfo.getPt();
            poiInfo.city = suggestionInfo.city;
            poiInfo.area = suggestionInfo.district;
            poiInfoLists.add(poiInfo);
        }
        // Shows the list again after searchPoiInCity hid it.
        binding.poiList.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one instead of updateData, so later geocodes update this
        // adapter.
        mPoiItemAdapter = new PoiItemAdapter(poiInfoLists);
        binding.poiList.setAdapter(mPoiItemAdapter);
        mPoiItemAdapter.setOnItemClickListener(this);
        // A first suggestion without a location is not selected, as a tap on it is not.
        if (poiInfoLists.size() > 0 && poiInfoLists.get(0).getLocation() != null) {
            setCurrentAdr(poiInfoLists.get(0));

            // This move is flagged as an item click, so that onMapStatusChangeFinish keeps the
            // suggestions and the selection.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(poiInfoLists.get(0).getLocation());
            if (mBaiduMap != null) {
                mStatusChangeByItemClick = true;
                mBaiduMap.setMapStatus(msu);
            }
        }
    }

    /**
     * Copies only name, address, location and area, so city and province keep their geocoded
     * values. A search answered before the first reverse geocode starts it with the searched
     * province and city.
     */
    private void setCurrentAdr(@NonNull PoiInfo poiInfo) {
        if (curAddressPoiInfo == null) {
            curAddressPoiInfo = new PoiInfo();
            curAddressPoiInfo.province = province;
            curAddressPoiInfo.city = city;
        }
        curAddressPoiInfo.name = poiInfo.name;
        curAddressPoiInfo.address = poiInfo.getAddress();
        curAddressPoiInfo.location = poiInfo.getLocation();
        curAddressPoiInfo.area = poiInfo.area;
    }

    private void searchPoiInCity() {
        String address = binding.etMapSearch.getText().toString();
        // Does nothing without a city from the intent or a non-empty keyword, since the suggestion
        // search is limited to that city.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(address)) {
            return;
        }
        if (binding.poiList.getVisibility() == View.VISIBLE) {
            // Hides the old list until suggestions arrive; INVISIBLE keeps its layout space.
            binding.poiList.setVisibility(View.INVISIBLE);
        }
        Utils.hideKeyBoard(this);
        // citylimit(true) keeps the suggestions inside city; the results arrive in
        // onGetSuggestionResult.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .city(city)
                .keyword(address)
                .citylimit(true));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // Showing the keyboard always calls changeView.
        binding.ivMapArrow.changeView();
    }

    @Override
    public void onKeyboardClosed() {
        // On close, changeView runs again only when isSetEnlarge reports true.
        if (binding.ivMapArrow.isSetEnlarge()) {
            binding.ivMapArrow.changeView();
        }
    }

}
