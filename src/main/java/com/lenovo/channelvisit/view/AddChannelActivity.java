/*
 * Runs a form screen that creates a new channel record or edits an existing one. The static start
 * method puts the record to edit in a static field and launches the screen for a result. init
 * fills the form from that record and wires the pickers. The war area, province and city pickers
 * ask getRegions for choices by level and parent name, then show them in a ButtomDialog through
 * GegionCallback. Submitting turns every field into JSON and posts it to the edit or create
 * endpoint. On code 200, CommitNewChannelCallback returns result 101 and closes the screen. When
 * the channel type is "1", the four picker rows do nothing and most fields are greyed out and
 * disabled.
 */
package com.lenovo.channelvisit.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.api.ChannelVisitApi;
import com.lenovo.channelvisit.data.ChannelResponseData;
import com.lenovo.channelvisit.wiget.ButtomDialog;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.components.TitleFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The layout id and init are the hooks this screen overrides from BaseActivity. Everything else is
 * set up from init.
 */
public class AddChannelActivity extends BaseActivity{

    TitleFragment titleFragment;
    RelativeLayout warZoneRl;
    RelativeLayout provinceRl;
    RelativeLayout cityRl;
    RelativeLayout stateRl;
    TextView warArea,province,city,state;
    /**
     * Holds the region names from the latest getRegions reply. GegionCallback clears and refills
     * it, then hands it to the picker dialog.
     */
    List<String> mList = new ArrayList<>();

    /**
     * Set by start and read by init, initNewChannel and commitChannelInfo. A non-null value means
     * edit mode: the edit title, prefilled fields and the edit endpoint called with its id.
     * Because the field is static, it keeps whatever the last start call passed, including null
     * for a new channel.
     */
    static ChannelResponseData.ItemDate mItemDate;
    //渠道类型
    private String mChannelType = "0";

    /**
     * mItemDate is assigned before the Intent is fired, so init can read it. The channel type
     * travels as the CHANNEL_TYPE extra. The screen opens with request code 100, and a successful
     * submit answers with result code 101.
     */
    public static void start(Activity activity, ChannelResponseData.ItemDate itemDate, String channelType){
        mItemDate = itemDate;
        Intent mIntent = new Intent(activity, AddChannelActivity.class);
        mIntent.putExtra("CHANNEL_TYPE",channelType);
        activity.startActivityForResult(mIntent,100);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_channel_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("新建渠道");
        // Replaces the "0" default with the extra's value. This has to happen before
        // initNewChannel and the click handlers, which all branch on it.
        mChannelType = getIntent().getStringExtra("CHANNEL_TYPE");

        warZoneRl = (RelativeLayout) rootView.findViewById(R.id.war_zone);
        provinceRl = (RelativeLayout) rootView.findViewById(R.id.province);
        cityRl = (RelativeLayout) rootView.findViewById(R.id.city);
        stateRl = (RelativeLayout) rootView.findViewById(R.id.state);

        warArea = (TextView) rootView.findViewById(R.id.war_area_tv);
        province = (TextView) rootView.findViewById(R.id.province_tv);
        city = (TextView) rootView.findViewById(R.id.city_tv);
        state = (TextView) rootView.findViewById(R.id.state_tv);

        // In edit mode, the region and status rows show the stored record's values as plain text,
        // so a submit without changes resends them.
        if (mItemDate != null){
            titleFragment.setTitle("编辑渠道");
            warArea.setText(mItemDate.getWarAreaName());
            province.setText(mItemDate.getProvinceName());
            city.setText(mItemDate.getCityName());
            state.setText(mItemDate.getState());
        }

        // Must run after the four region rows are looked up, because initNewChannel sets their
        // backgrounds when the channel type is "1".
        initNewChannel(rootView);

        warZoneRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" makes this row ignore taps. The province, city and status rows repeat
                // the same guard.
                if (mChannelType.equals("1")){
                    return;
                }
                // Level "0" with an empty parent name asks for the top-level list. The picked name
                // lands in warArea.
                initRegionsDatas("0","",warArea);

            }
        });


        provinceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChannelType.equals("1")){
                    return;
                }
                // Each lower level needs its parent's text first. For example, an empty war area
                // shows a toast and sends no request; otherwise province asks level "1" under that
                // war area.
                if ("".equals(warArea.getText().toString().trim())){
                    ToastUtils.getInstance().showLong(AddChannelActivity.this,"请选择前面条件");
                }else {
                    initRegionsDatas("1",warArea.getText().toString().trim(),province);

                }
            }
        });
        cityRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChannelType.equals("1")){
                    return;
                }
                if ("".equals(province.getText().toString().trim())){
                    ToastUtils.getInstance().showLong(AddChannelActivity.this,"请选择前面条件");
                }else {
                    // The city list is level "2", keyed by the province text trimmed of spaces.
                    initRegionsDatas("2",province.getText().toString().trim(),city);
                }
            }
        });
        stateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChannelType.equals("1")){
                    return;
                }
                // The status choices are built here rather than fetched. commitChannelInfo later
                // maps "有效" to "1" and any other text to "0".
                List<String> list = new ArrayList<>();
                list.add("有效");
                list.add("无效");
                new ButtomDialog(AddChannelActivity.this,list){
                    @Override
                    public void rightClick(String stringSelected) {
                        // Closes the dialog, then shows the pick. The left button does nothing.
                        cancel();
                        state.setText(stringSelected);
                    }

                    @Override
                    public void leftClick() {

                    }
                }.show();

            }
        });

    }
    /**
     * These form fields are looked up by initNewChannel, filled from mItemDate in edit mode, and
     * read as text by commitChannelInfo.
     */
    EditText companyName, operationBrand, annualSales, fundSize, employeeCount, cooperationHistory, competitionStatus, contactName, contactWay, company_address, other;
    RelativeLayout companyNameRL, operationBrandRL, annualSalesRL, fundSizeRL, employeeCountRL, cooperationHistoryRL, competitionStatusRL, contactNameRL, contactWayRL, company_addressRL, otherRL;
    Button btnCommitchannel;

    /**
     * Looks up the form views, prefills them in edit mode, applies the type "1" lock, and wires
     * the submit button.
     */
    private void initNewChannel(View rootView){
        companyName = (EditText) rootView.findViewById(R.id.companyName);
        operationBrand = (EditText) rootView.findViewById(R.id.operationBrand);
        annualSales = (EditText) rootView.findViewById(R.id.annualSales);
        fundSize = (EditText) rootView.findViewById(R.id.fundSize);
        employeeCount = (EditText) rootView.findViewById(R.id.employeeCount);
        cooperationHistory = (EditText) rootView.findViewById(R.id.cooperationHistory);
        competitionStatus = (EditText) rootView.findViewById(R.id.competitionStatus);
        contactName = (EditText) rootView.findViewById(R.id.contactName);
        contactWay = (EditText) rootView.findViewById(R.id.contactWay);
        company_address = (EditText) rootView.findViewById(R.id.company_address);
        other = (EditText) rootView.findViewById(R.id.other);
        companyNameRL = (RelativeLayout) rootView.findViewById(R.id.companyNameRL);
        operationBrandRL = (RelativeLayout) rootView.findViewById(R.id.operationBrandRL);
        annualSalesRL = (RelativeLayout) rootView.findViewById(R.id.annualSalesRL);
        fundSizeRL = (RelativeLayout) rootView.findViewById(R.id.fundSizeRL);
        employeeCountRL = (RelativeLayout) rootView.findViewById(R.id.employeeCountRL);
        cooperationHistoryRL = (RelativeLayout) rootView.findViewById(R.id.cooperationHistoryRL);
        competitionStatusRL = (RelativeLayout) rootView.findViewById(R.id.competitionStatusRL);
        contactNameRL = (RelativeLayout) rootView.findViewById(R.id.contactNameRL);
        contactWayRL = (RelativeLayout) rootView.findViewById(R.id.contactWayRL);
        company_addressRL = (RelativeLayout) rootView.findViewById(R.id.company_addressRL);
        otherRL = (RelativeLayout) rootView.findViewById(R.id.otherRL);

        btnCommitchannel = (Button) rootView.findViewById(R.id.btn_commit_channel);


        // Copies each stored value into its text field, so the fields start out matching the
        // record being edited.
        if (mItemDate != null){
            companyName.setText(mItemDate.getCompanyName());
            operationBrand.setText(mItemDate.getOperationBrand());
            annualSales.setText(mItemDate.getAnnualSales());
            fundSize.setText(mItemDate.getFundSize());
            employeeCount.setText(mItemDate.getEmployeeCount());
            cooperationHistory.setText(mItemDate.getCooperationHistory());
            competitionStatus.setText(mItemDate.getCompetitionStatus());
            contactName.setText(mItemDate.getContactName());
            contactWay.setText(mItemDate.getContactWay());
            company_address.setText(mItemDate.getCompanyAddress());
            other.setText(mItemDate.getOther());
        }

        // For type "1", the four picker rows and eight of the text rows get the line-colour
        // background, and those eight fields are disabled. employeeCount, competitionStatus and
        // other keep their normal state.
        if(mChannelType.equals("1")){
            warZoneRl.setBackgroundResource(R.color.base_line_color);
            provinceRl.setBackgroundResource(R.color.base_line_color);
            cityRl.setBackgroundResource(R.color.base_line_color);
            stateRl.setBackgroundResource(R.color.base_line_color);
            //不可编辑
            companyName.setEnabled(false);
            companyNameRL.setBackgroundResource(R.color.base_line_color);
            operationBrand.setEnabled(false);
            operationBrandRL.setBackgroundResource(R.color.base_line_color);
            annualSales.setEnabled(false);
            annualSalesRL.setBackgroundResource(R.color.base_line_color);
            fundSize.setEnabled(false);
            fundSizeRL.setBackgroundResource(R.color.base_line_color);
            cooperationHistory.setEnabled(false);
            cooperationHistoryRL.setBackgroundResource(R.color.base_line_color);
            contactName.setEnabled(false);
            contactNameRL.setBackgroundResource(R.color.base_line_color);
            contactWay.setEnabled(false);
            contactWayRL.setBackgroundResource(R.color.base_line_color);
            company_address.setEnabled(false);
            company_addressRL.setBackgroundResource(R.color.base_line_color);
        }
        btnCommitchannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Region, status and companyName values are trimmed before the empty check, so a
                // company name made only of spaces does not pass this check.
                if("".equals(warArea.getText().toString().trim()) ||
                        "".equals(province.getText().toString().trim()) ||
                        "".equals(city.getText().toString().trim()) ||
                        "".equals(state.getText().toString().trim()) ||
                        "".equals(companyName.getText().toString().trim()) ){
                    // A short toast and no request when any of the five starred values is empty.
                    // Only when all five have content does commitChannelInfo run.
                    ToastUtils.getInstance().showShort(AddChannelActivity.this,"请填完*号选项");
                }else{
                    commitChannelInfo();
                }
            }
        });
    }

    /**
     * Builds the request from the current text of every field and sends it asynchronously. The
     * values are sent as typed, without trimming, and isSigned is sent as "0" on every submit.
     */
    public void commitChannelInfo(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isSigned","0");
            jsonObject.put("warAreaName",warArea.getText().toString());
            jsonObject.put("provinceName", province.getText().toString());
            jsonObject.put("cityName",city.getText().toString());
            // "有效" becomes "1"; any other text, including "无效", becomes "0".
            jsonObject.put("status","有效".equals(state.getText().toString())?"1":"0");
            jsonObject.put("companyName",companyName.getText().toString());
            jsonObject.put("operationBrand",operationBrand.getText().toString());
            jsonObject.put("annualSales",annualSales.getText().toString());
            jsonObject.put("fundSize",fundSize.getText().toString());
            jsonObject.put("employeeCount",employeeCount.getText().toString());
            jsonObject.put("cooperationHistory",cooperationHistory.getText().toString());
            jsonObject.put("competitionStatus",competitionStatus.getText().toString());
            jsonObject.put("contactName",contactName.getText().toString());
            jsonObject.put("contactWay",contactWay.getText().toString());
            jsonObject.put("companyAddress",company_address.getText().toString());
            jsonObject.put("other",other.getText().toString());

            // JSON request body
            RequestBody body =
                    RequestBody.create(
                            MediaType.parse("application/json"),
                            jsonObject.toString());
            // The API service comes from the shared factory each time this runs. The same kind of
            // call is used in initRegionsDatas.
            ChannelVisitApi mChannelVisitApi = ChannelVisitApi.factory.getApiService();
            Call<ResponseBody> call ;
            // Edit mode sends the same body to the edit endpoint with the stored record's id.
            // Otherwise the body goes to the create endpoint.
            if (mItemDate != null){
                call = mChannelVisitApi.editChannelInfo(mItemDate.getId(),body);

            }else {
                call = mChannelVisitApi.commitNewChannelInfo(body);

            }

            // The callback is given this activity as its context and reads it back through
            // mContextWF. Nothing happens after the activity is gone.
            call.enqueue(new CommitNewChannelCallback(this));
        } catch (JSONException e) {
            // A JSON failure is only logged. No request is sent and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * type is the level ("0", "1" or "2") and regionName is the parent's name. view is the
     * TextView that receives the picked name once GegionCallback shows the list.
     */
    private void initRegionsDatas(String type,String regionName,TextView view){
        ChannelVisitApi mChannelVisitApi = ChannelVisitApi.factory.getApiService();
        Call<ResponseBody> call = mChannelVisitApi.getRegions(type,regionName);
        call.enqueue(new GegionCallback(this,view));

    }

    /**
     * Turns a getRegions reply into a picker dialog for one TextView. It also keeps the region
     * levels below that view consistent.
     */
    static class GegionCallback extends ChannelVisitApi.CallbackFunc2<AddChannelActivity> {

        private Context mContext;
        private TextView mTextView;
        public GegionCallback(Context context,TextView view) {
            super(context);
            mContext = context;
            mTextView = view;
        }

        @Override
        protected void doResponse(Context context, JSONObject jsonObject, Call<ResponseBody> call, Response<ResponseBody> response) {
            // The activity is taken from mContextWF rather than mContext, so a closed screen ends
            // the callback here.
            final AddChannelActivity activity = (AddChannelActivity) mContextWF.get();
            if(activity == null) {
                return;
            }
            try {
                // A null parsed body is ignored, with no dialog and no toast.
                if (jsonObject != null){
                    String code = jsonObject.getString("code");
                    // The code arrives as a string and is compared as an int. Codes other than
                    // 200, 400, 404 and 500 match no case, so nothing is shown.
                    switch (Integer.parseInt(code)) {
                        case 200:
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Clearing first makes the dialog list only this reply's names, not
                            // names left from an earlier level.
                            activity.mList.clear();
                            // An empty data array shows no dialog and no message.
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject itemJSON = jsonArray.getJSONObject(i);
                                    activity.mList.add(itemJSON.getString("name"));
                                }
                                new ButtomDialog(activity,activity.mList){
                                    @Override
                                    public void rightClick(String stringSelected) {
                                        // The clicked TextView is updated. When its value changes,
                                        // fields for later levels are cleared.
                                        if (!stringSelected.equals(mTextView.getText().toString())) {
                                            // The views are compared by identity to find the level
                                            // that changed. For example, switching the war area
                                            // from one name to another blanks province and city,
                                            // while a new province blanks only city. Picking the
                                            // same value clears nothing.
                                            if (mTextView == activity.warArea) {
                                                activity.province.setText("");
                                                activity.city.setText("");
                                            } else if (mTextView == activity.province) {
                                                activity.city.setText("");
                                            }
                                        }
                                        mTextView.setText(stringSelected);
                                    }

                                    @Override
                                    public void leftClick() {

                                    }
                                }.show();
                            }



                            break;
                        case 400:

                            // Error toasts use the context kept at construction, while the success
                            // path uses the activity from mContextWF.
                            ToastUtils.getInstance().showShort(mContext, "参数错误");
                            break;
                        case 404:

                            ToastUtils.getInstance().showShort(mContext, "数据不存在");
                            break;
                        case 500:

                            ToastUtils.getInstance().showShort(mContext, "服务器错误");
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {

            // A network or conversion failure shows a short toast, and the target TextView is left
            // unchanged.
            ToastUtils.getInstance().showShort(mContext,"请求失败");
        }

    }

    /**
     * Handles the reply to both create and edit requests. Only code 200 closes the screen.
     */
    static class CommitNewChannelCallback extends ChannelVisitApi.CallbackFunc2<AddChannelActivity>{

        public CommitNewChannelCallback(Context context) {
            super(context);
        }

        @Override
        protected void doResponse(Context context, JSONObject jsonObject, Call<ResponseBody> call, Response<ResponseBody> response) {
            AddChannelActivity activity = (AddChannelActivity) mContextWF.get();
            if(activity == null) {
                return;
            }
            try {
                if (jsonObject != null){
                    String code = jsonObject.getString("code");
                    switch (Integer.parseInt(code)) {
                        case 200:
                            // Shows the toast, sets result 101 so the caller that used request
                            // code 100 can react, and finishes. Other codes keep the form open
                            // with its input intact.
                            ToastUtils.getInstance().showShort(mContextWF.get(), "提交成功");
                            activity.setResult(101);
                            activity.finish();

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
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void doFailure(Context context, Call<ResponseBody> call, Throwable t) {
            // The failure toast appends the throwable's message to the fixed text. The form stays
            // open for another try.
            ToastUtils.getInstance().showShort(mContextWF.get(),"错误"+t.getMessage());

        }

    }
}
