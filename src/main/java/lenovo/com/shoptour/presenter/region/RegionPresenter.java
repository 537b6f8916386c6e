/*
 * Fetches region data and shop types for the logged-in user and reports them to a RegionView. Both
 * methods read the saved user record from preferences to build request headers, issue a GET with
 * no parameters through OkHttpTool, and parse the body with Gson. A transport error, empty body,
 * bad JSON or a code other than "0" from either request goes to the same regionError callback with
 * an empty message, so the view cannot tell which of the two calls failed. Successes go to
 * regionResult or shopTypeResult, and neither call depends on the other having run first.
 */
package lenovo.com.shoptour.presenter.region;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import lenovo.com.shoptour.bean.RegionResultBean;
import lenovo.com.shoptour.bean.ShopTypeResutBean;
import lenovo.com.shoptour.bean.UserBean;
import lenovo.com.shoptour.constant.Constants;
import lenovo.com.shoptour.constant.Url;
import lenovo.com.shoptour.view.RegionView;

import okhttp3.Call;

public class RegionPresenter implements IRegion {

    /**
     * Supplies the Context through getMContext and receives both results and errors.
     */
    private RegionView regionView;

    public RegionPresenter(RegionView regionView){
        this.regionView = regionView;
    }

    @Override
    public void getRegion() {
        String path = Url.region_url;
        RequestParams params = new RequestParams();
        RequestParams headerParams = new RequestParams();
        // The tenant header comes from the user record stored under USER_INFO, which must already
        // exist.
        String userJson = PreferencesUtils.getStringValue(Constants.USER_INFO, regionView.getMContext());
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        headerParams.put("tenant",user.getTenantId());
        headerParams.put("Content-Type", "application/json");
        OkHttpTool.getInstance().executeCmd(path, RequestMethod.GET,
                params, headerParams, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        regionView.regionError("");
                        Log.d("RegionPresenter","getRegion videoError");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("RegionPresenter","getRegion:"+response);
                        if(TextUtils.isEmpty(response)) {
                            regionView.regionError("");
                            return;
                        }
                        RegionResultBean result = null;
                        // Malformed JSON is caught and leaves result null, which the next check
                        // treats as an error.
                        try{
                            result = new Gson().fromJson(response, RegionResultBean.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Code "0" is the only success marker; any other code, such as "1", goes
                        // to regionError.
                        if(result == null || !result.getCode().equals("0")){
                            regionView.regionError("");
                            return;
                        }

                        regionView.regionResult(result);
                    }
                });

    }

    @Override
    public void getShopType() {
        String path = Url.shoptype_url;
        RequestParams params = new RequestParams();
        RequestParams headerParams = new RequestParams();

        String userJson = PreferencesUtils.getStringValue(Constants.USER_INFO, regionView.getMContext());
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        // Unlike getRegion, this request also sends the user's token as authkey and the fixed
        // tenancy code, alongside tenant and Content-Type.
        headerParams.put("tenant",user.getTenantId());
        headerParams.put("authkey",user.getToken());
        headerParams.put("Content-Type", "application/json");
        headerParams.put("tenancyCode", Constants.TENANCY_CODE);

        OkHttpTool.getInstance().executeCmd(path, RequestMethod.GET,
                params, headerParams, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        regionView.regionError("");
                        Log.d("RegionPresenter","getShopType videoError");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("RegionPresenter","getShopType:"+response);
                        if(TextUtils.isEmpty(response)) {
                            regionView.regionError("");
                            return;
                        }
                        ShopTypeResutBean result = null;
                        try{
                            result = new Gson().fromJson(response, ShopTypeResutBean.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Same success rule as getRegion: only a parsed result with code "0"
                        // reaches shopTypeResult, and its errors share regionError with the region
                        // call.
                        if(result == null || !result.getCode().equals("0")){
                            regionView.regionError("");
                            return;
                        }
                        regionView.shopTypeResult(result);
                    }
                });
    }
}
