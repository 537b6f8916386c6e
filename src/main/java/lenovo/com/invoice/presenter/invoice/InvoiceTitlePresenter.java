/*
 * Loads and saves invoice title data for the stored user's shop through GET requests on the shared
 * OkHttpTool client. Both calls read the stored user JSON from preferences for the shop code and
 * the token header, and the save also sends the login id under czy. Loading decodes the reply as
 * InvoiceTitleBean for showInvoiceTitle. Saving decodes it as InVoiceBean for showInvoice. Any
 * network error, empty body or unreadable JSON goes to showError with an empty message.
 */
package lenovo.com.invoice.presenter.invoice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.bean.InvoiceTitleBean;
import lenovo.com.invoice.bean.UserBean;
import lenovo.com.invoice.constant.Constants;
import lenovo.com.invoice.constant.Url;
import lenovo.com.invoice.presenter.HeaderParams;
import lenovo.com.invoice.view.InvoiceView;

import okhttp3.Call;

public class InvoiceTitlePresenter implements IInvoiceTitle{

    private InvoiceView view;

    public InvoiceTitlePresenter(InvoiceView view) {
        this.view = view;
    }

    @Override
    public void getInvoiceTitleList() {
        RequestParams params = new RequestParams();

        // Precondition: a user must already be stored under Constants.USER_INFO, since its shop
        // code and token are read with no null check.
        UserBean users = new Gson().fromJson(PreferencesUtils.getStringValue(Constants.USER_INFO,view.getMContext()), UserBean.class);

        // The list is scoped only by the stored shop code; this request takes no caller input.
        params.put("shopCode",users.getShopCode());

        HeaderParams header = new HeaderParams(users.getToken(), view.getMContext());
        OkHttpTool.getInstance().executeCmd(Url.getInvoiceTitle, RequestMethod.GET,params,header, "",new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                view.showError("");
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    view.showError("");
                    return;
                }
                InvoiceTitleBean bean = null;
                try {
                    // A parse exception is caught and leaves bean null, which falls through to
                    // showError.
                    bean = new Gson().fromJson(response,InvoiceTitleBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (bean != null) {
                    view.showInvoiceTitle(bean);
                } else {
                    view.showError("");
                }
            }
        });
    }

    @Override
    public void modifyInvoiceTitleList(String title, String number, String bank, String bankAccount, String address, String phone,String shopName) {
        RequestParams params = new RequestParams();

        UserBean users = new Gson().fromJson(PreferencesUtils.getStringValue(Constants.USER_INFO,view.getMContext()), UserBean.class);

        // The shop code comes from the stored user, not from the arguments, so the request always
        // carries the stored user's shop code.
        params.put("shopCode",users.getShopCode());
        params.put("shopName",shopName);
        params.put("title",title);
        params.put("number",number);
        params.put("bank",bank);
        params.put("bankaccount",bankAccount);
        params.put("address",address);
        params.put("phone",phone);
        params.put("czy",users.getLoginId());

        HeaderParams header = new HeaderParams(users.getToken(), view.getMContext());
        OkHttpTool.getInstance().executeCmd(Url.updateInvoicetitle, RequestMethod.GET,params,header, "",new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                view.showError("");
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    view.showError("");
                    return;
                }
                // The save reply is decoded as InVoiceBean, not InvoiceTitleBean, so success
                // reaches showInvoice rather than showInvoiceTitle.
                InVoiceBean bean = null;
                try {
                    bean = new Gson().fromJson(response,InVoiceBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (bean != null) {
                    view.showInvoice(bean);
                } else {
                    view.showError("");
                }
            }
        });
    }
}
