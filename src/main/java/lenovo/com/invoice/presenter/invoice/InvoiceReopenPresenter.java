/*
 * Builds two GET requests for the shared OkHttpTool client, each from the caller's fields plus the
 * user JSON stored in preferences. That JSON supplies the token for the header and, for
 * reopenInvoice, the applicant login id. Both replies are decoded as InVoiceBean and passed to the
 * InvoiceReopenView: reopenSuccess with the bean, or reopenFailed with an empty message on a
 * network error, an empty body or JSON Gson cannot read. The view's Context is used both to read
 * preferences and to build the header.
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
import lenovo.com.invoice.bean.UserBean;
import lenovo.com.invoice.constant.Constants;
import lenovo.com.invoice.constant.Url;
import lenovo.com.invoice.presenter.HeaderParams;
import lenovo.com.invoice.view.InvoiceReopenView;

import okhttp3.Call;

public class InvoiceReopenPresenter implements IInvoiceReopen{

    private InvoiceReopenView reopenView;

    public InvoiceReopenPresenter(InvoiceReopenView reopenView) {
        this.reopenView = reopenView;
    }


    @Override
    public void reopenInvoice(String id, String remark,String time) {
        RequestParams params = new RequestParams();
        params.put("DOCUMENT_DOCK_MAIN_ID",id);
        params.put("REASON",remark);

        // Precondition: a user must already be stored under Constants.USER_INFO, since the token
        // and login id are read from it with no null check.
        UserBean user = new Gson().fromJson(PreferencesUtils.getStringValue(Constants.USER_INFO,reopenView.getMContext()), UserBean.class);

        params.put("APPLICANT",user.getLoginId());

        HeaderParams header = new HeaderParams(user.getToken(), reopenView.getMContext());
        // The reply arrives in the StringCallback below; each path through it ends in exactly one
        // call to the view.
        OkHttpTool.getInstance().executeCmd(Url.reopenInvoice, RequestMethod.GET,params,header, "",new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                reopenView.reopenFailed("");
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    reopenView.reopenFailed("");
                    return;
                }
                // A parse exception is caught and leaves bean null, so it ends in the same
                // reopenFailed call as an empty body or a null decode.
                InVoiceBean bean = null;
                try{
                    bean = new Gson().fromJson(response,InVoiceBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (bean != null) {
                    reopenView.reopenSuccess(bean);
                } else {
                    reopenView.reopenFailed("");
                }
            }
        });
    }

    /**
     * Copies the form fields onto request keys, with a fixed INVOICE_HEAD_ENUM value, and sends
     * them with the token header; the reply is handled as in reopenInvoice, ending in
     * reopenSuccess or reopenFailed.
     */
    @Override
    public void reopenSendInvoice(String id, String number, String rekdmc,String invioceType, String invoiceHeader,
                                  String unitName, String yhzh, String yinhang, String dzdz,
                                  String dzdh, String shuihao, String invoiceMan, String mobile,
                                  String address, String remark) {
        RequestParams params = new RequestParams();
        params.put("APPLYID",id);
        params.put("REKDDH",number);
        params.put("REKDMC",rekdmc);
        params.put("INVOICE_TYPE_ENUM",invioceType);
        params.put("INVOICE_HEAD_ENUM","20");
        params.put("INVOICE_COMPANY_NAME",unitName);
        params.put("INVOICE_COMPANY_BANK_CODE",yhzh);
        params.put("INVOICE_COMPANY_BANK_NAME",yinhang);
        params.put("INVOICE_COMPANY_ADDRESS",dzdz);
        params.put("INVOICE_COMPANY_TEL",dzdh);
        params.put("INVOICE_COMPANY_TAX",shuihao);
        params.put("INVOICE_NAME",invoiceMan);
        params.put("INVOICE_TEL",mobile);
        params.put("INVOICE_ADDRESS",address);
        params.put("REBZ",remark);

        // Unlike reopenInvoice, only the token is taken from the stored user, and no applicant is
        // sent.
        UserBean bean = new Gson().fromJson(PreferencesUtils.getStringValue(Constants.USER_INFO, reopenView.getMContext()), UserBean.class);
        HeaderParams header = new HeaderParams(bean.getToken(), reopenView.getMContext());
        OkHttpTool.getInstance().executeCmd(Url.reopenSebdInvoice, RequestMethod.GET,params,header, "",new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                reopenView.reopenFailed("");
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    reopenView.reopenFailed("");
                    return;
                }
                InVoiceBean bean = null;
                try{
                    bean = new Gson().fromJson(response,InVoiceBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (bean != null) {
                    reopenView.reopenSuccess(bean);
                } else {
                    reopenView.reopenFailed("");
                }
            }
        });
    }

}
