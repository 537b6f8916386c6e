package lenovo.com.invoice.constant;

public class Constants {
    /** Preferences key of the signed-in user's JSON (see UserBean). */
    public static final String USER_INFO = "invoice_user_info";
}
