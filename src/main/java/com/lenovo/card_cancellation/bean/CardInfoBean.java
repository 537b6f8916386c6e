/*
 * Holds a server reply as Gson fills it: status and message at the top, and the card or prize
 * fields in DataBean. Gson maps each JSON key to the field with the same name, so the snake_case
 * names must stay as they are. Both classes are Serializable, so a whole reply can be written with
 * Java serialization.
 */
package com.lenovo.card_cancellation.bean;

import java.io.Serializable;

/**
 * Reply of the card and lottery queries and write-offs (ApiActivity/getCardInfo, lotteryInfo,
 * cancelCard, cancelLottery): status 200 with the card in data, else a message.
 */
public class CardInfoBean implements Serializable {

    /**
     * Set to 0 by CardPresenterImp when the request or parsing fails.
     */
    private int status;
    private String message;
    /**
     * Null when the reply carries no data object.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only card_name has a setter. Gson fills the other fields by reflection.
     */
    public static class DataBean implements Serializable {
        private String card_name;
        private String name;
        private String phone;
        private String cancel_time;
        private String saleplacename;
        private String machine_code;
        private String sn;
        /**
         * "1" for a lottery prize.
         */
        private String is_lottery;
        private String prize_name;

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public String getSaleplacename() {
            return saleplacename;
        }

        public String getMachine_code() {
            return machine_code;
        }

        public String getSn() {
            return sn;
        }

        public String getIs_lottery() {
            return is_lottery;
        }

        public String getPrize_name() {
            return prize_name;
        }
    }
}
