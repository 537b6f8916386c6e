package lenovo.com.shoptour.constant;

/**
 * The shop camera tour backend: shops, regions and shop types, then a camera's live and replay
 * streams, the stream address, and the heartbeat that keeps a stream open.
 */
public class Url {

    private static final String SERVER = "https://api.retail.example/shop-tour/";

    public static final String SHOP_URL = SERVER + "shop/v1/list";
    public static final String region_url = SERVER + "region/v1/list";
    public static final String shoptype_url = SERVER + "shopType/v1/list";
    public static final String VIDEO_LIVE_URL = SERVER + "video/v1/live";
    public static final String VIDEO_REPLAY_URL = SERVER + "video/v1/replay";
    public static final String VIDEO_RESULT_URL = SERVER + "video/v1/result";
    public static final String VIDEO_HEARTBEAT_URL = SERVER + "video/v1/heartbeat";
}
