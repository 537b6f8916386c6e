/*
 * Passes the logged-in user on to LaunchActivity and then closes itself. loadData builds a JSON
 * string with the login id, the user name, a "dCode" and a photo URL, and sends it as the
 * "userData" extra. For some role codes, dCode is the shop code from ShopManager, which may
 * trigger a network fetch; for other roles it is the role name. A missing login shows a toast and
 * finishes, and a JSON error finishes without launching anything.
 */
package com.lenovo.retailer.home.app.new_page.shophome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.bean.RoleBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.shop_home.activity.LaunchActivity;
import com.lenovo.smart.retailer.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHomeActivity extends BaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {
        LoginBean loginBean = LoginUtils.getLoginBean(this);
        if (loginBean == null) {
            ToastUtils.getInstance().showShort(this, R.string.user_info_error);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, LaunchActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user", loginBean.getLoginId());
            jsonObject.put("name", loginBean.getUserName());
            // When the user has no roles, dCode is left out of the JSON.
            if (loginBean.getRoles() != null && loginBean.getRoles().size() > 0) {
                RoleBean roleBean = loginBean.getRoles().get(0);
                String roleCode = roleBean.getRoleCode();
                // Every code here is also in ShopManager's fetch list, so getShopInfo can reach
                // the network for these roles.
                if ("2".equals(roleCode) || "4".equals(roleCode) || "5".equals(roleCode) || "44".equals(roleCode) || "55".equals(roleCode)) {
                    ShopBean shopInfo = ShopManager.getInstance().getShopInfo(this);
                    // Falls back to the role name when no shop was cached or fetched, or when its
                    // code is blank.
                    if (shopInfo == null || TextUtils.isEmpty(shopInfo.getShopCode())) {
                        jsonObject.put("dCode", roleBean.getRoleName());
                    } else {
                        jsonObject.put("dCode", shopInfo.getShopCode());
                    }
                } else {
                    jsonObject.put("dCode", roleBean.getRoleName());
                }
            }
            // Uses the stored user photo when present and otherwise a fixed default image URL.
            UserBean userBean = PreferencesUtils.getUserBean(this);
            if (userBean != null && !TextUtils.isEmpty(userBean.getPhoto())) {
                jsonObject.put("photo", userBean.getPhoto());
            } else {
                jsonObject.put("photo", "https://avatar.example:8999/download/retail_assistant/bbbbbf4eb7972b900daf0af9cf42ecb3.png");
            }
            intent.putExtra("userData", jsonObject.toString());
            startActivity(intent);
            // Finishing after the launch keeps this screen out of the back stack.
            finish();
        } catch (JSONException e) {
            finish();
        }
    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void onClick(View v) {

    }
}
