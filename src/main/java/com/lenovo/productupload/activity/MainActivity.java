/*
 * Stores the login data from its launch intent, then asks the upload service for the sign type of
 * the saved sale place. Code 200 opens POSAActivity with that sign type and closes this activity;
 * other replies show a message. It also hosts pages in one container, and replacePage and
 * backToLastContent keep fragmentMap, mContent and currentFragment in step. Fragments drive it
 * through event codes for scanning, the loading indicator, closing and going back. A MainEvent
 * posted on EventBus finishes it: setWidget registers for events and onDestroy unregisters.
 */
package com.lenovo.productupload.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lenovo.productupload.R;
import com.lenovo.productupload.bean.LoginData;
import com.lenovo.productupload.bean.MainEvent;
import com.lenovo.productupload.common.FragmentConstant;
import com.lenovo.productupload.common.LocalConstant;
import com.lenovo.productupload.common.base.BaseActivity;
import com.lenovo.productupload.common.base.BaseFragment;
import com.lenovo.productupload.constants.ActionCode;
import com.lenovo.productupload.constants.RequestCode;
import com.lenovo.productupload.home.contract.MainContract;
import com.lenovo.productupload.home.presenter.MainPresenter;
import com.lenovo.productupload.posa.POSAActivity;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.productupload.posa.modle.CommSubscriber;
import com.lenovo.productupload.posa.modle.IUploadProduct;
import com.lenovo.productupload.posa.modle.UploadProductImpl;
import com.lenovo.productupload.utils.AnalysisUploadDataUtils;
import com.lenovo.productupload.utils.LoginManager;
import com.lenovo.productupload.utils.PermissionUtils;
import com.lenovo.productupload.utils.ToastUtil;
import com.lenovo.productupload.zxing.MipcaActivityCapture;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, MainContract.View {

    /**
     * Maps tags to fragments in last-shown order. replacePage re-inserts an existing tag so it
     * moves to the end, and backToLastContent picks the final entry.
     */
    public Map<String, Fragment> fragmentMap = new LinkedHashMap<>();
    private MainPresenter mainPresenter;

    /**
     * The page currently shown; replacePage hides it before showing the next one.
     */
    public Fragment mContent;
    /**
     * Tag of mContent. It stays null until replacePage first runs, and the back logic treats null
     * as leaving the activity.
     */
    public String currentFragment;

    /**
     * Created in bindLayout just before checkSignType, which needs it.
     */
    private IUploadProduct iposa;

    public MainActivity() {
    }


    @Override
    protected int bindLayout() {
        // The base class runs this to get the layout id. It also stores the login data and starts
        // the sign-type request, so the network call begins while the layout is being bound.
        Intent intent = getIntent();
        if (null != intent) {
            intent.getIntExtra("openPageFlag", -1);
            LoginData data = intent.getParcelableExtra("LoginData");
            LoginManager.saveLoginInfo(getApplicationContext(), data);

        } else {
            // Without an intent the activity finishes, yet a layout id must still be returned.
            ToastUtil.showToast("缺少参数");
            finish();
            return R.layout.upload_main;
        }
        iposa = new UploadProductImpl();
        checkSignType(LoginManager.getInstance(MainActivity.this).getStringInfo("saleplaceno"));
        return R.layout.upload_main;
    }


    /**
     * Skipping super keeps the framework from saving fragment state. Fragments therefore cannot
     * come back on recreation out of step with fragmentMap and mContent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved
    }

    @Override
    public void onFragmentInteractionWithData(int event, Bundle bundle) {

    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
    }

    @Override
    protected void setWidget() {
        EventBus.getDefault().register(this);
    }

    public void startNetWork() {
        showLoading();
    }

    /**
     * Reached only for a 200 reply. It stamps the sale-place number onto the sign type, sends it
     * with the POSA home page key, and finishes so back does not return here.
     */
    public void success(SignType signType) {
        dismissLoading();
        signType.setLoginId(LoginManager.getInstance(MainActivity.this).getStringInfo("saleplaceno"));
        Intent intent = new Intent(MainActivity.this, POSAActivity.class);
        intent.putExtra("item", signType);
        intent.putExtra("extra1", LocalConstant.H5URL.PAGE_POSA_HOME);
        startActivity(intent);
        finish();
    }

    /**
     * Does not finish by itself. The non-200 path in checkSignType finishes after calling this,
     * while onError leaves the activity open.
     */
    public void error(String message) {
        ToastUtil.showToast(message);
        dismissLoading();
    }

    /**
     * Shows loading first; both outcome paths end in success or error, and each of those dismisses
     * it.
     */
    public void checkSignType(String saleplaceno) {
        startNetWork();
        iposa.checkSignType(saleplaceno, new CommSubscriber<SignType>() {
            @Override
            public void onError(String msg) {
                MainActivity.this.error(msg);
            }

            @Override
            public void onNext(SignType signType) {
                super.onNext(signType);
                // Only code 200 counts as success; for example, a reply with code 500 shows its
                // message and closes this activity.
                if (signType.getCode() == 200) {
                    MainActivity.this.success(signType);
                } else {
                    MainActivity.this.error(signType.getMessage());
                    MainActivity.this.finish();
                }
            }

        });
    }


    /**
     * If a fragment with this tag is already added, that instance is shown and the passed fragment
     * is ignored. Otherwise the passed one is added to main_content_layout under the tag. Either
     * way the previous mContent is hidden, not removed.
     */
    public void replacePage(Fragment fragment, String tag) {
        currentFragment = tag;
        Fragment mFragment = getFragmentManager().findFragmentByTag(tag);
        if (mFragment != null && mFragment.isAdded()) {
            getFragmentManager().beginTransaction().hide(mContent).show(mFragment).commit();
            mContent = mFragment;

        } else {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().hide(mContent);
            transaction.add(R.id.main_content_layout, fragment, tag);
            transaction.show(fragment).commit();
            mContent = fragment;
        }

        // Removing before putting moves the tag to the end of the LinkedHashMap; for example,
        // after showing A, then B, then A again, the order is B, A.
        if (!fragmentMap.containsKey(tag)) {
            fragmentMap.put(tag, mContent);
        } else {
            fragmentMap.remove(tag);
            fragmentMap.put(tag, mContent);
        }
    }

    /**
     * Opens the scanner from the Runnable given to PermissionUtils along with the camera
     * permission. The scan result returns through onActivityResult under the same requestCode.
     */
    public void openZxingWithRequestCode(final int requestCode) {
        PermissionUtils.getPermission(MainActivity.this, 3, new java.lang.Runnable() {

            @Override
            public void run() {
                MipcaActivityCapture.openMipcapActivity(MainActivity.this, requestCode);
            }
        }, Manifest.permission.CAMERA);
    }


    @Override
    public void onFragmentInteraction(int eventCode) {
        switch (eventCode) {
            case ActionCode.ACTION_EXIT_APP:
                LoginManager.getInstance(MainActivity.this).logOut();
                break;
            case ActionCode.ACTION_SWIP_QRCODE:
                openZxingWithRequestCode(RequestCode.REQUEST_SWIP_QRCODE);
                break;
            case ActionCode.ACTION_BACK_TOHOME:
                finish();
                break;
            case ActionCode.ACTION_SHOW_LOADING:
                showLoading();
                break;
            case ActionCode.ACTION_DISMISS_LOADING:
                dismissLoading();
                break;
            case ActionCode.ACTION_SHOW_PROMOCODEFRAGMENT:
                openZxingWithRequestCode(RequestCode.REQUEST_COUPON_CARD);
                break;
            case ActionCode.ACTION_SHOW_WRITEOFF:
                openZxingWithRequestCode(RequestCode.REQUEST_ACTION_WRITEOFF);
                break;
            case ActionCode.ACTION_CLOSE_CURRENT_FRAGMENT:
                // While any page is tracked, the current one is removed and unmapped and no other
                // page is shown here. With an empty map the activity finishes.
                if (fragmentMap.size() >= 1) {
                    getFragmentManager().beginTransaction().remove(mContent).commit();
                    fragmentMap.remove(currentFragment);
                } else {
                    finish();
                }
                break;
            case ActionCode.ACTION_BACK_STACK:
                // A null tag means no page was ever placed, so back leaves the activity. The
                // listed tags also exit instead of stepping back through fragmentMap.
                if (currentFragment == null || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_COUPONACTIVEDETAIL)
                        || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_UPLOADCONFIRM)
                        || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_QRCODECARDFRAGMENT)
                        || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_CARDVALIDATE)
                        || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_COUPONFAIL)
                        || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_ASSISTANTFRAGMENT)) {
                    finish();
                } else {
                    backToLastContent();
                }
                break;
        }


    }

    @Override
    public void callbackWithData(int eventcode,Bundle bundle) {
        onFragmentInteractionWithData(eventcode,bundle);

    }

    /**
     * Handles back itself without calling super, and returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same tag list as ACTION_BACK_STACK in onFragmentInteraction; change both together.
            if (currentFragment == null || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_COUPONACTIVEDETAIL)
                    || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_UPLOADCONFIRM)
                    || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_QRCODECARDFRAGMENT)
                    || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_CARDVALIDATE)
                    || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_COUPONFAIL)
                    || currentFragment.equals(FragmentConstant.FRAGMENT_TAG_ASSISTANTFRAGMENT)) {
                finish();
            } else {
                backToLastContent();
            }
        }

        return false;
    }


    /**
     * Drops the current page, then shows whichever entry the map iterates last. If the map is
     * empty, the activity finishes instead.
     */
    public void backToLastContent() {
        getFragmentManager().beginTransaction().remove(mContent).commit();
        fragmentMap.remove(currentFragment);
        // Falls back to the last entry of the remaining fragments
        Fragment fragment = null;
        String tag = null;
        // The loop leaves tag and fragment on the last entry. For example, with A, B, C and C
        // current, C is removed, B is picked, and replacePage shows the already-added B and moves
        // it to the end of the map.
        for (Map.Entry<String, Fragment> item : fragmentMap.entrySet()) {
            tag = item.getKey();
            fragment = item.getValue();
        }
        if (fragment == null) {
            finish();
            return;
        }
        replacePage(fragment, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a result without extras is reported as a failed scan.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                ToastUtil.showToastLong(R.string.qr_swip_fail);
                return;
            }
            switch (requestCode) {
                case RequestCode.REQUEST_SWIP_QRCODE:

                    // A null array, or one with fewer than two entries, counts as a bad scan: an
                    // error toast is shown, then the activity finishes.
                    String analysis[] = AnalysisUploadDataUtils.invoke(extras);
                    if (analysis == null || analysis.length < 2) {
                        ToastUtil.showToastLong(R.string.scancode_error);
                        finish();
                    }
                    break;

            }
        }
    }


    /**
     * Uses the default EventBus thread mode, so despite the name it runs on the thread that posts
     * the event.
     */
    @Subscribe
    public void onEventAsync(MainEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in setWidget, so a destroyed activity receives no more
        // MainEvent posts.
        EventBus.getDefault().unregister(this);
    }
}
