/*
 * Lets the user edit a customer's remark name and save it to the server. loadData takes "remark",
 * "remarkid" and "uid" from the "param" bundle and prefills the field with the cursor at the end.
 * Tapping save rejects an empty field, then updateRemark checks connectivity and posts the note
 * with the signed-in user's credentials. Only a response code of "200" returns the new remark
 * through RESULT_OK and closes the screen; any other outcome shows an error toast and keeps the
 * screen open so the user can try again.
 */
package com.lenovo.retailer.home.app.new_page.me.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class ModCustomerRemarkActivity extends BaseBarActivity {

    private EditText edRemark;
    private ImageView imgClear;
    /**
     * Holds the incoming remark until save, then the edited text. The success callback returns
     * this field.
     */
    private String remark;
    private String remarkId;
    private int uid;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_customer_mod_remark,null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.customer_mod_remark);
        llBack.setVisibility(View.VISIBLE);
        // tvRight is labelled save; its taps reach onClick under R.id.tv_main_right.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        edRemark = (EditText)find(R.id.remark);
        imgClear = (ImageView)find(R.id.remark_clear);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edRemark.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both ids close the screen without a result, so the caller's onActivityResult changes
            // nothing.
            case R.id.ll_main_left:
            case R.id.iv_main_left:
                MobclickAgent.onEvent(ModCustomerRemarkActivity.this, "close_mod_remark");
                finish();
                break;
            case R.id.tv_main_right:
                MobclickAgent.onEvent(ModCustomerRemarkActivity.this, "finish_mod_remark");
                // Only an exactly empty field is rejected. Whitespace such as " " passes and is
                // sent.
                if(edRemark.getText().toString().isEmpty()){
                    ToastUtils.getInstance().showLong(this, "备注名不能为空哟");
                    return;
                }
                remark = edRemark.getText().toString();
                // The field is assigned first because updateRemark and its callback read remark,
                // not the EditText.
                updateRemark();
                break;
        }
    }

    @Override
    protected void loadData() {
        Bundle b = getIntent().getBundleExtra("param");
        if (b != null) {
            remark = b.getString("remark");
            remarkId = b.getString("remarkid");
            uid = b.getInt("uid");
        }
        edRemark.setText(remark);
        // Places the cursor after the text. A null remark, from a missing bundle or key, uses
        // position 0.
        edRemark.setSelection(remark == null ? 0 : remark.length());
    }

    private void updateRemark() {
        // When offline, shows a toast and returns before any request is built.
        if(!NetUtils.isConnected(this)){
            ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(this));
        params.put("loginId", UserManager.getLoginId(this));
        params.put("token", UserManager.getToken(this));
        // Sent as a decimal string; 0 if the bundle carried no uid.
        params.put("uid", Integer.toString(uid));
        params.put("note", remark);
        // noteId goes only when a non-empty remark id came in; otherwise the request carries only
        // the note.
        if(!TextUtils.isEmpty(remarkId)){
            params.put("noteId", remarkId);
        }

        // Posts to the Api.UPDATE_REMARK endpoint under the fixed base address passed here, with
        // the parameters above.
        OkHttpRequest.getInstance().execute(this, "https://api.retailhome.example/pcsd-retailhome-app/assistantApp/", Api.UPDATE_REMARK, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean result) {
                // A null result, an empty code, or any code other than the string "200" counts as
                // failure.
                if(result!=null && !TextUtils.isEmpty(result.getCode()) && result.getCode().equals("200")){
                    Bundle b = new Bundle();
                    b.putString("remark", remark);
                    // Reuses the incoming intent with "remark" added, which is what
                    // CustomerDetailActivity reads from getExtras().
                    setResult(RESULT_OK, getIntent().putExtras(b));
                    finish();
                }else{
                    ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this, R.string.data_error);
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                // Network failure gets the same toast as a bad response, and the screen stays
                // open.
                ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this, R.string.data_error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for the analytics SDK, ended again in onPause.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
