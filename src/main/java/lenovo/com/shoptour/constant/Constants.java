package lenovo.com.shoptour.constant;

/**
 * Preference keys and header values of the shop camera tour.
 */
public class Constants {

    /** The "userInfo" JSON that ShopListActivity stores for the presenters. */
    public static final String USER_INFO = "shoptour_user_info";

    /** The tenancy the shop types are asked for (the seed accounts' tenancy). */
    public static final String TENANCY_CODE = "25";
}
