/*
 * Builds the API endpoint addresses by appending fixed paths to a server base chosen from
 * CardConfig's debug flag.
 */
package com.lenovo.card_cancellation.base;

public class Url {

    private static final String SERVER = "https://reportsys.example/";
    private static final String SERVER_TEST = "https://reportsystest.example/";

    /**
     * Returns the test server while isDebug is true and the production server otherwise. The
     * endpoint constants below call this only once, when Url is initialized, so changing isDebug
     * afterwards does not change them.
     */
    public static String getServer() {
        if (CardConfig.getInstance().isDebug) {
            return SERVER_TEST;
        } else {
            return SERVER;
        }
    }

    // 获取卡券信息
    public static final String GET_CARD_INFO = getServer() + "index.php/Reportsystem/ApiActivity/getCardInfo";

    // 核销

    public static final String CANCEL_CARD = getServer() + "index.php/Reportsystem/ApiActivity/cancelCard";

    // 获取大抽奖信息
    public static final String GET_LOTTERY_INFO = getServer() + "index.php/Reportsystem/ApiActivity/lotteryInfo";

    // 核销大抽奖
    public static final String CANCEL_LOTTERY = getServer() + "index.php/Reportsystem/ApiActivity/cancelLottery";

    //上传
    public static final String UPLOAD_PHOTO = getServer() + "index.php/Reportsystem/ApiActivity/reportupload";

}
