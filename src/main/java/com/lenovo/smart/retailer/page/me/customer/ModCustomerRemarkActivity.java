/*
 * Screen for editing a customer's remark. loadData fills the field from the launching intent's
 * "param" bundle. The right title-bar button checks the text and posts it with the customer uid
 * and the user's credentials. A server code of "200" returns the new remark to the caller as a
 * RESULT_OK extra named "remark" and closes the screen. The back button discards the edit, the
 * clear button empties the field, and page views and button taps are reported to analytics.
 */
package com.lenovo.smart.retailer.page.me.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class ModCustomerRemarkActivity extends BaseBarActivity {

    private ImageView imgClear;
    private EditText edRemark;

    private String remark;
    private String remarkId;
    private int uid;


    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_customer_mod_remark, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.customer_mod_remark);
        llBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        // Views are looked up here, so loadData, which writes to edRemark, depends on this having
        // run first.
        edRemark =  find(R.id.remark);
        imgClear =  find(R.id.remark_clear);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edRemark.setText("");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_main_left:
            case R.id.iv_main_left:{
                MobclickAgent.onEvent(ModCustomerRemarkActivity.this,"close_mod_remark");
                finish();
                break;
            }

            case R.id.tv_main_right:{
                MobclickAgent.onEvent(ModCustomerRemarkActivity.this,"finish_mod_remark");
                // Only a completely empty field is refused; a remark made only of spaces passes
                // this check and is sent as typed.
                if(edRemark.getText().toString().isEmpty()){
                    ToastUtils.getInstance().showLong(ModCustomerRemarkActivity.this,"备注名不能为空哟");
                }else {
                    remark = edRemark.getText().toString();
                    updateRemark();
                }
                break;
            }
        }
    }

    @Override
    protected void loadData() {
        // Without the bundle, remark stays null, remarkId stays null and uid stays 0, which leaves
        // an empty field.
        Bundle mBundle = getIntent().getBundleExtra("param");
        if(mBundle != null) {
            remark = mBundle.getString("remark");
            remarkId = mBundle.getString("remarkid");
            uid  = mBundle.getInt("uid");
        }
        edRemark.setText(remark);
        // Puts the cursor after the last character, or at 0 when there is no remark.
        edRemark.setSelection(remark == null ? 0 : remark.length());
    }

    private void updateRemark(){
        // When offline, the request is not attempted and the screen stays open.
        if(!NetUtils.isConnected(this)){
            ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this, R.string.no_netword_tip);
            return;
        }

        RequestParams params=new RequestParams();
        params.put("userId", UserManager.getUserId(this));
        params.put("loginId", UserManager.getLoginId(this));
        params.put("token", UserManager.getToken(this));

        params.put("uid",Integer.toString(uid));
        params.put("note",remark);
        // noteId is sent only when the launcher supplied one.
        if(!TextUtils.isEmpty(remarkId))
            params.put("noteId", remarkId);

        String url = "https://api.retailer.example/retailhome-app/assistantApp/";

        // The relative path Api.UPDATE_REMARK is passed to OkHttpRequest alongside this base URL.
        OkHttpRequest.getInstance().execute(ModCustomerRemarkActivity.this, url, Api.UPDATE_REMARK, params, new ResponseCallBack() {

            @Override
            public void onResponse(ResultBean entity) {
                // Success needs a non-null result whose code is exactly "200"; any other code,
                // including an empty one, shows the data-error toast.
                if(entity!=null&& !TextUtils.isEmpty(entity.getCode())&&entity.getCode().equals("200")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("remark",remark);
                    // The launching intent is reused as the result, so it still carries its
                    // original "param" bundle as well as the "remark" extra.
                    setResult(RESULT_OK,getIntent().putExtras(bundle));
                    finish();
                }else{
                    ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this,R.string.data_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this,R.string.data_error);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, and both are keyed by the same class
        // name.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
