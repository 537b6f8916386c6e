/*
 * Screen where a signed-in user closes their account. Tapping the close button opens a
 * confirmation dialog, and only confirming it calls the presenter, which reports back through
 * cancelAccount with a result code. On code "200" the stored user keys, role label, login bean and
 * local shop info are wiped and the login screen is opened; any other code shows a failure toast.
 * The presenter is created in viewManipulation, after the click listener is wired.
 */
package com.lenovo.retailer.home.app.new_page.me.setting

import android.content.Context
import android.view.View
import android.widget.TextView

import com.lenovo.login.utils.LoginUtils
import com.lenovo.login.utils.RoleLabelUtils
import com.lenovo.retailer.home.app.R
import com.lenovo.retailer.home.app.new_page.me.presenter.AccountPresenter
import com.lenovo.retailer.home.app.new_page.me.presenter.AccountPresenterImp
import com.lenovo.retailer.home.app.new_page.me.view.AccountView
import com.lenovo.retailer.home.app.new_page.shop.ShopManager
import com.lenovo.smart.retailer.base.BaseBarActivity
import com.lenovo.smart.retailer.mutils.ToastUtils
import com.lenovo.smart.retailer.page.login.LoginActivity
import com.lenovo.smart.retailer.utils.PreferencesUtils
import com.lenovo.smart.retailer.utils.dialog.DialogUtils

class CloseAccountActivity : BaseBarActivity(), AccountView {

    private lateinit var tv_setting_close: TextView
    private lateinit var accountPresenter: AccountPresenter

    override fun layoutView(): View {
        return View.inflate(this, R.layout.activity_close_account, null)
    }

    override fun viewManipulation() {
        setBTitle(R.string.close_account)
        llBack.visibility = View.VISIBLE
        tvLeftBack.setText(R.string.setting)
        tv_setting_close = find<View>(R.id.tv_setting_close) as TextView
        tv_setting_close.setOnClickListener(this)

        // The presenter receives this activity as its AccountView, which is how cancelAccount and
        // fail are called back here.
        accountPresenter = AccountPresenterImp(this)
    }

    override fun showLoading() {}

    override fun hindLoading() {}

    override fun fail(msg: String) {
        // The msg text is not displayed; the same fixed string resource is shown for every
        // failure.
        ToastUtils.getInstance().showLong(customContext, R.string.make_price_tag_get_data_error_tip)
    }

    override fun getCustomContext(): Context {
        return this@CloseAccountActivity
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 跳转返回
            R.id.ll_main_left -> {
                finish()
            }
            R.id.tv_setting_close -> {
                // The dialog has an empty title, and the account is closed only from its confirm
                // callback, so dismissing the dialog sends no request.
                DialogUtils.showMessageDialog(this, "", "确定要注销账户吗？") {
                    accountPresenter.cancelAccount()
                }
            }

        }
    }

    /**
     * code is compared as a string, so only exactly "200" counts as success; for example, "0" or
     * "500" fall through to the failure toast and keep all local data.
     */
    override fun cancelAccount(code: String) {
        if (code == "200") {
            ToastUtils.getInstance().showLong(customContext, R.string.app_text_close_success)
            // Every locally stored piece of the closed user's session is cleared before leaving
            // this screen.
            PreferencesUtils.removeKey("userId", customContext)
            PreferencesUtils.removeKey("username", customContext)
            PreferencesUtils.removeKey("shop_qrcode", customContext)
            PreferencesUtils.removeKey("banner", customContext)
            PreferencesUtils.removeKey("userBean", customContext)
            RoleLabelUtils.removeRoleLabel(customContext)
            LoginUtils.removeLoginBean(customContext)
            ShopManager.getInstance().clearLocalShopInfo(customContext)

            jumpActivity(LoginActivity::class.java)
            finishActivity(LoginActivity::class.java)
        } else {
            ToastUtils.getInstance().showLong(customContext, R.string.app_submit_fail_hint)
        }
    }

}
