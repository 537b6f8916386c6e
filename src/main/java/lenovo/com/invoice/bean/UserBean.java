package lenovo.com.invoice.bean;

/**
 * The signed-in user that InvoiceHostActivity stores from its "userInfo" extra.
 */
public class UserBean {

    private String loginId;
    private String token;
    private String shopCode;

    public String getLoginId() {
        return loginId;
    }

    public String getToken() {
        return token;
    }

    public String getShopCode() {
        return shopCode;
    }
}
