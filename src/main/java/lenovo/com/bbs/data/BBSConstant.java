package lenovo.com.bbs.data;

/**
 * The forum backend: every forum request path is joined to this address.
 */
public class BBSConstant {

    public static final String serverAddress = "https://retail.example/retail-family-app/retail-forum/";

    public static String getServerAddress() {
        return serverAddress;
    }
}
