package lenovo.com.invoice.presenter;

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
import lenovo.com.invoice.view.InvoiceView;

import okhttp3.Call;

/**
 * Loads one page (10 orders) of the stored user's shop invoices of a tab type, on a date or any
 * date when it is empty. A page comes to showInvoice; anything else to showError, unless drop()
 * was called first.
 */
public class GetInVoiceListPresenter {

    private InvoiceView view;
    /**
     * Set once a later request takes this one's place: its answer is then not shown.
     */
    private boolean dropped;

    public GetInVoiceListPresenter(InvoiceView view) {
        this.view = view;
    }

    public void drop() {
        dropped = true;
    }

    public void getInVoiceList(String type, int page, String date) {
        UserBean user = new Gson().fromJson(PreferencesUtils.getStringValue(Constants.USER_INFO, view.getMContext()), UserBean.class);
        RequestParams params = new RequestParams();
        params.put("shopCode", user.getShopCode());
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("time", date);
        OkHttpTool.getInstance().executeCmd(Url.getInvoiceList, RequestMethod.GET, params,
                new HeaderParams(user.getToken(), view.getMContext()), "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (dropped) return;
                view.showError("");
            }

            @Override
            public void onResponse(String response) {
                if (dropped) return;
                InVoiceBean bean = null;
                try {
                    bean = new Gson().fromJson(response, InVoiceBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                    view.showInvoice(bean);
                } else {
                    view.showError(bean == null ? "" : bean.getMsg());
                }
            }
        });
    }
}
