/*
 * Loads the shop list for the logged-in user and hands the outcome to a ShopView. The saved user
 * record is read from preferences and parsed to supply the tenant header and the shop code, the
 * caller's filters are added as request parameters, and a GET goes out through
 * OkHttpTool.getInstance(). The callback routes a transport error, an empty body, unparsable JSON
 * or a code other than "0" to showError, and only a parsed result with code "0" reaches
 * shopListShow.
 */
package lenovo.com.shoptour.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import lenovo.com.shoptour.bean.ShopListBean;
import lenovo.com.shoptour.bean.UserBean;
import lenovo.com.shoptour.constant.Constants;
import lenovo.com.shoptour.constant.Url;
import lenovo.com.shoptour.view.ShopView;

import okhttp3.Call;

public class ShopListPresenter implements IShopList {

    /**
     * View that supplies the Context for preferences and receives the result; set once by the
     * constructor.
     */
    private ShopView shopView;

    public ShopListPresenter(ShopView shopView){
        this.shopView = shopView;
    }

    @Override
    public void getShopList(String provinceCode,String cityCode,String shopTypeCode,String deviceNetState) {
        RequestParams params = new RequestParams();
        RequestParams headerParams = new RequestParams();
        // Requires a user record saved earlier under USER_INFO; its tenant id and shop code scope
        // the request.
        String userJson = PreferencesUtils.getStringValue(Constants.USER_INFO, shopView.getContext());
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        headerParams.put("tenant",user.getTenantId());
        params.put("shopCode",user.getShopCode());
        params.put("provinceCode",provinceCode);
        params.put("cityCode",cityCode);
        params.put("shopTypeCode",shopTypeCode);
        params.put("deviceNetState",deviceNetState);

        OkHttpTool.getInstance().executeCmd(Url.SHOP_URL, RequestMethod.GET,
                params, headerParams, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        shopView.showError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        if(TextUtils.isEmpty(response)) {
                            shopView.showError("");
                            return;
                        }
                        ShopListBean shopListBean= null;
                        // A parse failure is caught so shopListBean stays null and the check below
                        // sends it to showError.
                        try{
                            shopListBean = new Gson().fromJson(response, ShopListBean.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(shopListBean == null || !shopListBean.getCode().equals("0")){
                            shopView.showError("");
                            return;
                        }
                        shopView.shopListShow(shopListBean);
                    }
                });
    }
}
