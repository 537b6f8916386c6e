/*
 * Holds a region answer: a status code and a list of provinces, each with its code, name and list
 * of cities. The outer class has only getters, while the nested ones also have setters.
 */
package lenovo.com.shoptour.bean;

import java.util.List;

/**
 * Provinces with their cities, for the shop filter.
 */
public class RegionResultBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One province, with its cities in the list order that setCities or the parsed answer gives.
     */
    public static class DataBean {
        private String provinceCode;
        private String provinceName;
        private List<CitiesBean> cities;

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public void setCities(List<CitiesBean> cities) {
            this.cities = cities;
        }

        /**
         * One city by code and name, with no link back to its province other than its place in the
         * cities list.
         */
        public static class CitiesBean {
            private String cityCode;
            private String cityName;

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }
    }
}
