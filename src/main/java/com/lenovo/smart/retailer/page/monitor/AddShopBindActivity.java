/*
 * Form screen that binds a device to a shop. Every edit of the shop-code field asks the presenter
 * for a shop name. The name comes back through success(String) and fills the shop-name field. The
 * bind button checks that the code, device number and verification code are non-empty before it
 * calls addBind, and successBind closes the screen. The presenter is created at the end of
 * viewManipulation, after the text watcher is registered, so the watcher depends on it being set
 * before any user edit.
 */
package com.lenovo.smart.retailer.page.monitor;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.smart.retailer.base.BaseBarActivityS;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.page.monitor.bean.ShopBindBean;
import com.lenovo.smart.retailer.page.monitor.presenter.ShopBindPresenter;
import com.lenovo.smart.retailer.page.monitor.presenter.ShopBindPresenterImp;
import com.lenovo.smart.retailer.page.monitor.view.ShopBindView;

public class AddShopBindActivity extends BaseBarActivityS implements ShopBindView {

    private EditText et_shopcode;
    private EditText et_shopname;
    private EditText et_deviceno;
    private EditText et_verifycode;
    private Button btnBind;

    /**
     * Created last in viewManipulation; both the text watcher and the bind click call through it.
     */
    private ShopBindPresenter presenter;

    @Override
    public void hindLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_add_shop_bind,null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        ivLeft.setVisibility(View.VISIBLE);
        setLeftImage(R.drawable.back);
        tvLeftTxt.setText(R.string.title_shop_bind);
        tvLeftTxt.setOnClickListener(this);

        setBTitle(R.string.add_shop_bind);

        et_shopcode = (EditText) find(R.id.et_shopcode);
        et_shopcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including deletions down to empty text, so a name is
                // requested even for a blank or partial code.
                presenter.getShopName(s.toString());
            }
        });

        et_shopname = (EditText) find(R.id.et_shopname);

        et_deviceno = (EditText) find(R.id.et_deviceno);
        et_verifycode = (EditText) find(R.id.et_verifycode);

        btnBind = (Button) find(R.id.btn_bind);
        btnBind.setOnClickListener(this);

        presenter = new ShopBindPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Either the back text or the back icon closes the screen without binding.
        if (id == R.id.tv_main_left_txt_s || id == R.id.iv_main_left_s) {
            finish();
            return;
        }

        if(id == R.id.btn_bind){
            // Checks run in form order (code, device number, verification code); the first empty
            // field shows a toast and stops the bind, and the shop-name field is not checked.
            String shopcode = et_shopcode.getText().toString();
            if(TextUtils.isEmpty(shopcode)){
                ToastUtils.getInstance().showLong(this,"门店编码不能为空");
                return;
            }

            String deviceno = et_deviceno.getText().toString();
            if(TextUtils.isEmpty(deviceno)){
                ToastUtils.getInstance().showLong(this,"设备编号不能为空");
                return;
            }

            String vercode = et_verifycode.getText().toString();
            if(TextUtils.isEmpty(vercode)){
                ToastUtils.getInstance().showLong(this,"设备验证码不能为空");
                return;
            }

            // Argument order is verification code, device number, shop code, the reverse of the
            // checks above.
            presenter.addBind(vercode,deviceno,shopcode);
        }


    }

    @Override
    public void success(String shopName) {
        // An empty name or the four-character text "null" is replaced by a fixed placeholder
        // before display.
        if(TextUtils.isEmpty(shopName) || shopName.equals("null")){
            shopName = "未知门店";
        }
        et_shopname.setText(shopName);
    }

    /**
     * The list callbacks of the shared ShopBindView contract have no use on this form, so they
     * stay empty.
     */
    @Override
    public void success(ShopBindBean shopBindBean) {

    }

    @Override
    public void successBind() {
        // When this screen was opened from the bound-shop list, that list reloads in its onResume
        // after this closes.
        finish();
    }

    @Override
    public void successMore(ShopBindBean shopBindBean) {

    }

    @Override
    public void successUnBind() {

    }

    @Override
    public void error(int lastStatusCode, boolean isLoadMore) {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }
}
