/*
 * Shows one channel list (signed or unsigned, chosen by the flag) with a search box, a button to
 * the user's visits, an add button and a three-level region picker. The picker is an
 * AddressBottomSheetDialog. Each tab change calls initData, which requests region filters for a
 * zone and province, and RegionsCallback loads the returned names into the dialog at the level
 * that was asked for. The chosen zone, province and city sit in public fields that the child
 * ChannelListFragment reads on every refresh. Confirming the picker reloads that list from page
 * one. The child sets mListener when it attaches, and onResume or a matching activity result fires
 * it.
 */
package com.lenovo.channelvisit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.addresspickerdialoglibrary.AddressBottomSheetDialog;
import com.lenovo.channelvisit.addresspickerdialoglibrary.bean.AddressItem;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.selfchecking.base.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChannelFragment extends BaseFragment {

    /**
     * Package-visible so the child list can attach its search action. It stays null until
     * handleSearchEdit runs in init, which getSearchContent checks for.
     */
    EditText mEtSearch;

    private ChannelListFragment mFragment;
    /**
     * Built by initBottomView. RegionsCallback writes fetched options into it, so it must exist
     * before any region reply arrives.
     */
    private AddressBottomSheetDialog mDialog;
    /**
     * Set by the child list when it attaches. While it is null, onResume and activity results
     * trigger no reload.
     */
    private DataRefreshListener mListener;
    //战区名称
    public String mWarZoneName = "";
    //省份名称
    public String mProvinceName = "";
    //城市名称
    public String mCityName = "";
    //所选区域到了几级
    public int mCurLevel = 0;

    private String mFlag = "0";
    private String mTitle = "非签约渠道";

    /**
     * The flag is sent as the channel type on every list request. Only "0" gets a working add
     * button. Both are kept in the arguments, so a fragment that the framework rebuilds (through
     * the constructor below) keeps them.
     */
    public ChannelFragment(String flag, String title) {
        mFlag = flag;
        mTitle = title;
        Bundle arguments = new Bundle();
        arguments.putString("flag", flag);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    public ChannelFragment() {
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // The current field values are the fallbacks, so a missing key keeps the default.
        if (getArguments() != null) {
            mFlag = getArguments().getString("flag", mFlag);
            mTitle = getArguments().getString("title", mTitle);
        }

        // The cast needs the child in content_fragment to be a ChannelListFragment. Its channel
        // type is taken from the restored flag.
        mFragment = (ChannelListFragment) findChildFragmentById(R.id.content_fragment);
        mFragment.setChannelType(mFlag);

        handleSearchEdit(view);

        //我的拜访
        view.findViewById(R.id.fab_mychannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyChannelVisitActivity.start(getActivity(), mFlag);
            }
        });

        //添加
        ImageView imageView = view.findViewById(R.id.fab_addchannel);
        // Any other flag clears the image and sets no click listener, so the view does nothing
        // when tapped.
        if (mFlag.equals("0")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddChannelActivity.start(getActivity(), null, mFlag);
                }
            });
        } else {
            imageView.setImageBitmap(null);
        }

        // Must come before any tap on the region button, whose handler calls mDialog.show().
        initBottomView();
        //选择区域
        view.findViewById(R.id.region_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "全部" is sent as an empty zone. The field itself is cleared, so later list
                // requests also carry no zone.
                if (mWarZoneName.equals("全部")) {
                    mWarZoneName = "";
                }
                // Repeats the request for the level last browsed, so the dialog reopens where the
                // user left it. On first open mCurLevel is 0, which asks with empty zone and
                // province.
                initData(mWarZoneName, mProvinceName, mCurLevel);
                mDialog.show();
            }
        });
    }

    @Override
    protected String getTitle() {
        return mTitle;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_channel_layout;
    }

    private void initBottomView() {
        mDialog = new AddressBottomSheetDialog(getActivity());

        //设置地址最大级别
        mDialog.setMaxLevel(3);

        //设置标题
        mDialog.setDialogTitle("请选择地区");

        //设置Tab默认文本
        mDialog.setTabDefaultText("请选择");

        //设置列表点击回调
        mDialog.setTabSelectChangeListener(new AddressBottomSheetDialog.EventListener() {
            // Each tab change fetches the next set of options. Level 0 asks with no zone or
            // province. Level 1 stores the tapped name as the zone and asks with it alone. Level 2
            // keeps the stored zone and sends the tapped name as the province. Any other level
            // asks with both empty. For example, tapping zone "A" at level 1 sends ("A", "") and
            // tags the reply with level 1.
            @Override
            public void onTabSelectChange(int curLevel, Object id, String address) {
                String name = "";
                if (id != null) {
                    int ids = (int) id;
                }
                switch (curLevel) {
                    case 0:
                        address = "";
                        name = "";
                        break;
                    case 1:
                        mWarZoneName = address;
                        name = "";
                        break;
                    case 2:
                        name = address;
                        address = mWarZoneName;
                        break;
                    default:
                        address = "";
                        name = "";
                        break;
                }
                // Remembered so the region button can repeat the same request when the dialog
                // reopens.
                mCurLevel = curLevel;
                initData(address, name, curLevel);
            }

            @Override
            public void onResult(String value, AddressItem addressItem) {
                // value is a comma-separated path of up to three parts: zone, province, city. With
                // one or two parts, the later fields are cleared. More than three parts changes
                // nothing.
                if (value != null) {
                    String[] split = value.split(",");
                    if (split != null) {
                        if (split.length == 1) {
                            mWarZoneName = split[0];
                            mProvinceName = "";
                            mCityName = "";
                        } else if (split.length == 2) {
                            mWarZoneName = split[0];
                            mProvinceName = split[1];
                            mCityName = "";
                        } else if (split.length == 3) {
                            mWarZoneName = split[0];
                            mProvinceName = split[1];
                            mCityName = split[2];
                        }
                    }
                }
                // Page "1", size "10", with empty search text and company name, so whatever is
                // typed in the search box is left out of this reload.
                mFragment.initData("1", "10", "", mWarZoneName, mProvinceName,
                        mCityName, "", 1);
                mDialog.dismiss();
            }

            // Clears the whole region filter and reloads the top-level options. The list itself is
            // not reloaded until its next refresh.
            @Override
            public void reset() {
                mWarZoneName = "";
                mProvinceName = "";
                mCityName = "";
                mCurLevel = 0;
                initData(mWarZoneName, mProvinceName, mCurLevel);
            }
        });
    }

    /**
     * Builds thirty placeholder items, each named by a level word plus an index, with ids 1 to 30.
     * Levels outside 0 to 3 keep the "未知" word, and for level 1 the first item reads "市级1". The id
     * argument is only logged.
     */
    private List<AddressItem> getAddressList(int level, int id) {

        Log.d("My_Tag", "parentId ===>>> " + id);

        String name = "未知";
        switch (level) {
            case 0:
                name = "省级";
                break;
            case 1:
                name = "市级";
                break;
            case 2:
                name = "县级";
                break;
            case 3:
                name = "镇级";
                break;
        }
        List<AddressItem> addressItemList = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            AddressItem addressItem = new AddressItem();
            addressItem.setAddress(name + i);
            addressItem.setId(i);
            addressItem.setChecked(false);
            addressItemList.add(addressItem);
        }
        return addressItemList;
    }

    /**
     * Each call enqueues a new request. Its callback holds this fragment and the level, so the
     * reply goes into the dialog at that level.
     */
    private void initData(String warZoneName, String provinceName, int level) {
        ChannelVisitApi.factory.getApiService().getRegionsFilters(warZoneName, provinceName)
                .enqueue(new RegionsCallback(getActivity(), level, this));
    }

    private void handleSearchEdit(View view) {
        // 搜索
        mEtSearch = view.findViewById(R.id.et_search);

    }

    public String getSearchContent() {
        String name = "";
        if (mEtSearch != null) {
            name = mEtSearch.getText().toString();
        }
        return name;
    }

    public void setRefreshDataListener(DataRefreshListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with result code 101 reloads the list. Other results are ignored.
        if (requestCode == 100 && resultCode == 101) {
            if (mListener != null) {
                mListener.onRefreshData();
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads the list on every resume, including the first, once the child has registered.
        super.onResume();
        if (mListener != null) {
            mListener.onRefreshData();
        }
    }

    /**
     * Static, so it reaches the fragment only through its field. The level is fixed at
     * construction and handed back to the dialog.
     */
    static class RegionsCallback extends ChannelVisitApi.CallbackFunc {
        private int mLevel;
        private Fragment mFragment;

        public RegionsCallback(Context context, int level, Fragment fragment) {
            super(context);
            mLevel = level;
            mFragment = fragment;
        }

        @Override
        protected void doResponse(Context context, JSONObject response,
                                  Call<ResponseBody> call, Response<ResponseBody> httpResponse) {
            ChannelFragment fragment = (ChannelFragment) mFragment;
            if (fragment == null) return;
            if (response != null) {
                try {
                    // The code arrives as a string and is parsed. Codes other than the four
                    // handled are ignored without a message.
                    int code = Integer.parseInt(response.getString("code"));
                    switch (code) {
                        case 200:
                            JSONArray jsonArray = response.getJSONArray("data");
                            // An empty array leaves the dialog's current list as it was.
                            if (jsonArray.length() > 0) {
                                List<AddressItem> addressItems = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String name = jsonObject.getString("name");
                                    AddressItem addressItem = new AddressItem();
                                    addressItem.setAddress(name);
                                    // The id is the item's position in the reply, so the third
                                    // name gets id 2.
                                    addressItem.setId(i);
                                    addressItem.setChecked(false);
                                    addressItems.add(addressItem);
                                }
                                fragment.mDialog.setCurrentAddressList(addressItems, mLevel);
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
                    // A missing key or wrong type stops parsing. Nothing is shown to the user, and
                    // the dialog keeps its list.
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            // A network failure only shows a toast. The dialog is untouched.
            ToastUtils.getInstance().showShort(mContextWF.get(), "请求失败");
        }
    }
}
