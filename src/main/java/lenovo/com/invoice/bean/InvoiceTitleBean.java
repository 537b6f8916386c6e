/*
 * Holds a reply made of a code, a message and a list of invoice titles. Each DataBean carries one
 * title's name, number, bank, bank account, address and phone, plus the shop name.
 */
package lenovo.com.invoice.bean;

import java.util.List;

/**
 * The shop's invoice titles: code, msg and the titles.
 */
public class InvoiceTitleBean {

    /**
     * Nothing in this class sets code or msg; they are read-only here.
     */
    private String code;
    private String msg;
    /**
     * Null until filled, so callers of getData must handle a missing list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field except shopName has a setter, so a caller can edit a title in place while the
     * shop name stays as received.
     */
    public static class DataBean {
        private String shopName;
        private String title;
        private String number;
        private String bank;
        private String bankaccount;
        private String address;
        private String phone;

        public String getShopName() {
            return shopName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankaccount() {
            return bankaccount;
        }

        public void setBankaccount(String bankaccount) {
            this.bankaccount = bankaccount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
