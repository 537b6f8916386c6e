/*
 * Resolves the current user's shop, preferring a JSON copy cached in preferences and otherwise
 * fetching it over the network when the user's first role code is in a fixed set. A successful
 * fetch is cached under one preference key and announced with a FragmentRefreshEvent so screens
 * reload, while the presenter caches the raw shop-list JSON under a second key. The singleton
 * holds a main-thread handler so getShopInfo can show a toast from whatever thread calls it.
 * clearLocalShopInfo removes only the single-shop entry and leaves the list cache in place.
 */
package com.lenovo.retailer.home.app.new_page.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.bean.RoleBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.new_page.eventbus.FragmentRefreshEvent;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
import com.lenovo.retailer.home.app.new_page.shop.presenter.ShopPresenterImp;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.util.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ShopManager {

    private final String SHOP_INFO_CONF = "shopInfo";
    private final String SHOP_LIST_CONF = "shopList";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ShopManager shopManager;
    // 主线程handler
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ShopManager() {}

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the first check from each building one.
     */
    public static ShopManager getInstance() {
        if (shopManager == null) {
            synchronized (ShopManager.class) {
                if (shopManager == null) {
                    shopManager = new ShopManager();
                }
            }
        }
        return shopManager;
    }

    /**
     * Returns null when nobody is logged in, the user has no roles, the first role code is not
     * listed, or the fetch yields no shop.
     */
    public ShopBean getShopInfo(Context context) {
        String localShop = getLocalShopInfo(context);
        // A missing or empty preference string falls through to the network path.
        if (!TextUtils.isEmpty(localShop)) {
            return GsonUtils.getBean(localShop, ShopBean.class);
        }
        LoginBean userInfo = LoginUtils.getLoginBean(context);
        if (userInfo != null && userInfo.getRoles() != null && userInfo.getRoles().size() > 0) {
            // Only the first role decides whether a fetch is attempted; later roles are ignored.
            RoleBean roleBean = userInfo.getRoles().get(0);
            String roleCode = roleBean.getRoleCode();
            if ("4".equals(roleCode) || "5".equals(roleCode) || "31".equals(roleCode) || "32".equals(roleCode) ||
                    "40".equals(roleCode) || "41".equals(roleCode) || "44".equals(roleCode) || "55".equals(roleCode)
                    || "51".equals(roleCode) || "52".equals(roleCode) || "2".equals(roleCode)
            ) {
                // A null view is enough here because getNetShopInfo never touches the presenter's
                // view.
                ShopPresenterImp imp = new ShopPresenterImp(null);
                ShopBean shopBean = imp.getNetShopInfo(context);
                if (shopBean != null) {
                    saveLocalShopInfo(context, shopBean);
                    // Posted after saving, so subscribers that read the cache see the new shop.
                    EventBus.getDefault().post(new FragmentRefreshEvent(null));
                } else {
                    // Routed through the main-thread handler because this method may run on a
                    // background thread, where UI calls cannot be made directly.
                    mHandler.post(() ->
                            ToastUtils.getInstance().showToast(context, "获取门店信息失败，请联系管理员"));
                }
                return shopBean;
            }
        }
        return null;
    }

    public void saveLocalShopInfo(Context context, ShopBean shopBean) {
        PreferencesUtils.saveKeyValue(SHOP_INFO_CONF, GsonUtils.toJson(shopBean), context);
    }

    public String getLocalShopInfo(Context context) {
        return PreferencesUtils.getStringValue(SHOP_INFO_CONF, context);
    }

    /**
     * Stores the raw JSON string exactly as received from the server.
     */
    public void saveLocalShopList(Context context, String shopList) {
        PreferencesUtils.saveKeyValue(SHOP_LIST_CONF, shopList, context);
    }

    public String getLocalShopList(Context context) {
        return PreferencesUtils.getStringValue(SHOP_LIST_CONF, context);
    }

    /**
     * The next getShopInfo call finds no cache and, for listed roles, fetches again.
     */
    public void clearLocalShopInfo(Context context) {
        PreferencesUtils.removeKey(SHOP_INFO_CONF, context);
    }
}
