/*
 * Declares the card and lottery-code queries and write-offs; each call takes its request
 * parameters plus the caller's Handler for the reply.
 */
package com.lenovo.card_cancellation.presenter;

import android.os.Handler;

import java.util.Map;

public interface CardPresenter {
    /**
     * 卡券查询
     */
    void getCardInfo(Map<String, String> params, Handler mHandler);

    /**
     * 卡券核销
     */
    void cancelCard(Map<String, String> params, Handler mHandler);

    /**
     * 抽奖码查询
     */
    void getLotteryInfo(Map<String, String> params, Handler mHandler);
    /**
     * 抽奖码核销
     */
    void cancelLottery(Map<String, String> params, Handler mHandler);
}
