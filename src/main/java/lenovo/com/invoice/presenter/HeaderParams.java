package lenovo.com.invoice.presenter;

import android.content.Context;

import com.lenovo.login.utils.AuthKeyGenerate;
import com.lenovo.okhttp.request.RequestParams;

/**
 * The gateway headers of the invoice requests: app key, auth key and the user's token.
 */
public class HeaderParams extends RequestParams {

    public HeaderParams(String token, Context context) {
        put("MSP-AppKey", "YOUR_MSP_APP_KEY");
        put("MSP-AuthKey", AuthKeyGenerate.generate(context, "YOUR_MSP_APP_KEY"));
        put("token", token);
    }
}
