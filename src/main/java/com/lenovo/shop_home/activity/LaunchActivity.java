/*
 * Entry point that checks the "userData" extra, derives a token from it with
 * SamConstants.generateToken, and saves both in preferences before asking the presenter for the
 * user's role. A role response that parses saves the role and the raw response, then opens
 * HtHotMainActivity. Missing input or any other response shows a toast and finishes.
 */
package com.lenovo.shop_home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.bean.UserRoleBean;
import com.lenovo.shop_home.home.HtHotMainActivity;
import com.lenovo.shop_home.ht_view.HtLaunchView;
import com.lenovo.shop_home.presenter.HtPresenter;
import com.lenovo.shop_home.presenter.HtPresenterImp;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动入口：校验参数并获取用户角色
 */


public class LaunchActivity extends Activity implements HtLaunchView {
    private HtPresenter presenter;
    private String userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null){//校验参数
            userData = getIntent().getStringExtra("userData");
            // An empty userData or empty token shows a toast, finishes and returns early, so
            // nothing is saved and no role request is made.
            if (TextUtils.isEmpty(userData)){
                Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            String token = SamConstants.generateToken(userData);
            if (TextUtils.isEmpty(token)){
                Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            PreferencesUtils.saveKeyValue("userData",userData,this);//保存userData
            PreferencesUtils.saveKeyValue("token",token,this);//保存token
        }else{
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
        }
        presenter = new HtPresenterImp(this);
        presenter.getRole();
    }

    @Override
    public String getUser_2() {
        String user = "";
        try {
            user = new JSONObject(userData).optString("user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    public void showMessage(int tag, String data) {
        // Tag 100 carries the role. If it fails to parse, or any other tag arrives, the raw data
        // is shown as a toast and the activity closes.
        if (tag == 100) {
            UserRoleBean bean = GsonUtils.getBean(data,UserRoleBean.class);
            if (bean!=null) {
                // The role is stored on its own, and the whole response is stored as "userRole".
                PreferencesUtils.saveKeyValue("role",bean.getRole(),this);//保存用户信息
                PreferencesUtils.saveKeyValue("userRole",data,this);//保存用户信息
                startActivity(new Intent(this, HtHotMainActivity.class));
                finish();
            }else {
                Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
                finish();
            }

        }else{
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
