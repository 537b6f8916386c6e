package lenovo.com.shoptour.bean;

/**
 * The signed-in user handed over as the "userInfo" JSON extra: the tenant and shop the requests
 * are for, and the token.
 */
public class UserBean {

    private String token;
    private String shopCode;
    private String tenantId;

    public String getToken() {
        return token;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getTenantId() {
        return tenantId;
    }
}
