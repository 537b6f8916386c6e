/*
 * Holds a shop-type list answer: a code plus DataBean entries. Each entry pairs a name with a code
 * and carries a select flag that its setter can change, so the same objects can mark which chip is
 * chosen.
 */
package lenovo.com.shoptour.bean;

import java.util.List;

/**
 * Shop types; the filter dialog also uses DataBean for its state chips. select marks the chosen
 * chip.
 */
public class ShopTypeResutBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;
        /**
         * Starts false. Nothing in DataBean clears the other entries, so keeping a single chip
         * chosen is up to the caller.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
