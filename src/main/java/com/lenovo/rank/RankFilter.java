/*
 * Models one level of the ranking filters as a response carrying a type code and the option list,
 * with a selection flag on each option.
 */
package com.lenovo.rank;

import com.lenovo.selfchecking.base.api.BaseResponseData;

import java.util.List;

/**
 * One level of the ranking filters: its type ("1" war zones, "2" combat units, "3" cities) and
 * the options.
 */
public class RankFilter extends BaseResponseData {
    /**
     * Stays null unless the response fills it; callers must check it before reading the type or
     * filters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private List<FiltersBean> filters;

        public String getType() {
            return type;
        }

        public List<FiltersBean> getFilters() {
            return filters;
        }

        public static class FiltersBean {
            private String name;
            /**
             * Starts false and changes only through setCheck, so each option carries its own
             * selection state.
             */
            private boolean check;

            /**
             * The only constructor takes the display name; the selection flag keeps its false
             * default.
             */
            public FiltersBean(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
