/*
 * A form that adds a new shop assistant or edits an existing one. viewManipulation checks for a
 * "param" bundle. If it holds a "SHOP_MEMBER_ITEM" bean, the page enters edit mode: the name is
 * shown as read-only text, the phone is filled in, and a status switch appears that toggles
 * through presenter.enable. submitData checks the trimmed name and phone, then calls
 * presenter.update in edit mode or presenter.add otherwise. The presenter reports back through
 * enable, update, addSuccess and error. The shop_member_item field decides the mode in every one
 * of these methods.
 */
package com.lenovo.smart.retailer.page.shopassistant;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.UmengLog;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;
import com.lenovo.smart.retailer.page.shopassistant.presenter.IShopAssistantPresenter;
import com.lenovo.smart.retailer.page.shopassistant.presenter.ShopAssistantPresentImpl;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantAddView;
import com.lenovo.smart.retailer.utils.LogUtils;

import java.util.regex.Pattern;

/**
 * 店员添加页面
 */
public class ShopAssistantAddActivity extends BaseBarActivity implements IShopAssistantAddView {


    private EditText shop_assistant_phone;
    private TextView shop_assistant_add;
    private TextView shop_assistant_cancel;
    private LinearLayout ll_status;
    private ImageView shop_assistant_status;
    /**
     * A single input bean is reused for every submit; its fields are set just before each
     * presenter call.
     */
    private ShopAssistantInputBean mShopAssistantInputBean= new ShopAssistantInputBean();
   /**
    * Null means add mode and non-null means edit mode; submitData and the status switch both
    * depend on it.
    */
   private  ShopAssistantItemBean shop_member_item = null;
    private EditText shop_assistant_name;
    IShopAssistantPresenter presenter ;

    private TextView tv_shop_assistant_name;

    private String assistant_name="";
    private String assistant_phone="";


    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_shop_assistant_add, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.shop_assistant_add);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shop_assistant_add = (TextView) find(R.id.shop_assistant_add);
        shop_assistant_cancel = (TextView) find(R.id.shop_assistant_cancel);
        shop_assistant_name = (EditText) find(R.id.shop_assistant_name);
        tv_shop_assistant_name = (TextView) find(R.id.tv_shop_assistant_name);
        shop_assistant_phone = (EditText) find(R.id.shop_assistant_phone);
        shop_assistant_status = (ImageView) find(R.id.shop_assistant_status);
        ll_status = (LinearLayout) find(R.id.ll_status);
        shop_assistant_add.setOnClickListener(this);
        shop_assistant_cancel.setOnClickListener(this);
        presenter = new ShopAssistantPresentImpl(this);

        // When a bundle is present but holds no item, none of the visibility changes below run,
        // and the layout's own defaults stay in effect.
        Bundle param= getIntent().getBundleExtra("param");
        if (null != param){
            shop_member_item = (ShopAssistantItemBean) param.getSerializable("SHOP_MEMBER_ITEM");
            if (shop_member_item != null){
                setBTitle(R.string.shop_assistant_edit);
                tv_shop_assistant_name.setVisibility(View.VISIBLE);
                shop_assistant_name.setVisibility(View.GONE);
                tv_shop_assistant_name.setText(shop_member_item.getUserName());
                shop_assistant_phone.setText(shop_member_item.getPhone());
                ll_status.setVisibility(View.VISIBLE);
                // A disable value of 1 is drawn as the open switch; any other value is drawn as
                // closed.
                shop_assistant_status.setImageResource(shop_member_item.getDisable() ==1?R.drawable.switch_open:R.drawable.switch_close);
                shop_assistant_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Requests the opposite value, 1 to 0 and anything else to 1. Position 0
                        // is passed because this page has no list row. The local bean changes only
                        // when enable(1, status) comes back.
                        presenter.enable(0,shop_member_item.getDisable() ==1?0:1,shop_member_item.getId());
                    }
                });
            }

        }else {
            ll_status.setVisibility(View.GONE);
            tv_shop_assistant_name.setVisibility(View.GONE);
            shop_assistant_name.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public void enable(int code, int status) {
        // Only code 1 applies the change. Storing status on the bean keeps the next toggle
        // requesting the opposite value and lets submitData send the current state. Other codes
        // are ignored here.
        if (code ==1){
            shop_assistant_status.setImageResource(status ==1?R.drawable.switch_open:R.drawable.switch_close);
            shop_member_item.setDisable(status);
            ToastUtils.getInstance().showShort(this,"已更新");
        }
    }

    @Override
    public void update(int code, String phone) {
        // On success the page closes right after showing the phone, and the list page reloads when
        // it resumes.
        if (code ==1){
            shop_assistant_phone.setText(phone);
            ToastUtils.getInstance().showShort(this,"已更新");
            finish();

        }
    }

    @Override
    public void addSuccess() {
        Log.i("tag","addSuccess");
        ToastUtils.getInstance().showShort(this, R.string.add1_success);
        finish();
    }

    @Override
    public void error(int code) {
        Log.i("tag", code + "");
        ToastUtils.getInstance().showShort(this, R.string.add1_fail);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.shop_assistant_add) {  //添加店员
            submitData();
        } else if (id == R.id.shop_assistant_cancel) {  //取消添加

            finish();
        }


    }
    /**
     * The checks run in order (blank fields, then phone format, then name length), and the first
     * failure shows its toast and stops the submit. Input is trimmed first, so a name of only
     * spaces counts as empty.
     */
    private void submitData() {

        // In edit mode the name is taken from the read-only TextView, so it cannot be changed.
        if (shop_member_item != null){
            assistant_name = tv_shop_assistant_name.getText().toString().trim();
        }else {
            assistant_name = shop_assistant_name.getText().toString().trim();
        }

        assistant_phone = shop_assistant_phone.getText().toString().trim();
        LogUtils.i("assistant_name length:"+assistant_name.length());
        if (TextUtils.isEmpty(assistant_name) || TextUtils.isEmpty(assistant_phone)) {
            ToastUtils.getInstance().showShort(this, R.string.text_assistant_add_hint1);
            return;
        }
        if (!isPhone(assistant_phone)) {
            ToastUtils.getInstance().showLong(this, R.string.login_verify_phone_tip);
            return;
        }
        // Names of up to 20 characters pass; 21 or more are rejected after trimming.
        if (assistant_name.length()>20){
            ToastUtils.getInstance().showLong(this, R.string.text_name_overlength_hint);
            return;
        }
        // An edit sends the stored id, loginId and current disable value along with the new name
        // and phone.
        if (shop_member_item != null){
            mShopAssistantInputBean.setId(shop_member_item.getId());
            mShopAssistantInputBean.setLoginId(shop_member_item.getLoginId());
            mShopAssistantInputBean.setUserName(assistant_name);
            mShopAssistantInputBean.setPhone(assistant_phone);
            mShopAssistantInputBean.setStatus(shop_member_item.getDisable());
            presenter.update(0,mShopAssistantInputBean);
        }else {
            mShopAssistantInputBean.setUserName(assistant_name);
            mShopAssistantInputBean.setPhone(assistant_phone);
            presenter.add(mShopAssistantInputBean);
        }


    }
    /**
     * matches() must match the whole string: a 1, then a digit from 3 to 9, then exactly nine more
     * digits, 11 digits in all. An 11-digit string that starts with 12 fails on its second digit,
     * and a 10-digit string fails on length.
     */
    private boolean isPhone(String phonenumber) {
        String num = "[1][3-9]\\d{9}$";
        if (Pattern.compile(num).matcher(phonenumber).matches()) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        UmengLog.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengLog.onPageEnd(this,"add_shop_assistant_page");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }
}
