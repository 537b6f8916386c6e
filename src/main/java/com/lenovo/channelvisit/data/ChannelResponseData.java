/*
 * Turns a channel-list response into Java objects. ChannelResponseData carries a list of ItemDate
 * entries on top of what BaseResponseData provides, and each ItemDate is filled from one JSON
 * object. Parsing reads each known key only if it is present. Most values go through setters that
 * map null, "null" and "NULL" to the empty string, and the numeric status and type codes are
 * rewritten into fixed Chinese labels. ItemDate is also Parcelable, so the Parcel constructor and
 * writeToParcel must read and write the same fields in the same order.
 */
package com.lenovo.channelvisit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lenovo.selfchecking.base.api.BaseResponseData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a response whose entries are channel records; the list stays null until a caller assigns
 * it through setList.
 */
public class ChannelResponseData extends BaseResponseData {

    /**
     * Package-private, so code in the same package can assign it directly without the setter.
     */
    List<ItemDate> list;


    public List<ItemDate> getList() {
        return list;
    }


    public void setList(List<ItemDate> list) {
        this.list = list;
    }

    /**
     * One channel record. Every field is a string, including counts and codes, because the parser
     * stores either the JSON text or a label derived from it.
     */
    public static class ItemDate implements Parcelable {
        private String id;
        private String State;
        private String companyName;
        private String agencyCode;
        private String contactName;
        private String contactWay;
        private String companyAddress;
        private String type;
        private String fundSize;
        private String employeeCount;
        private String annualSales;
        private String operationBrand;
        private String cooperationHistory;
        private String competitionStatus;
        private String other;
        private String cityName;
        private String provinceName;
        private String warAreaName;


        /**
         * Builds a record from one JSON object; a null object gives a record whose fields are all
         * null. Keys are checked with has(), so a missing key leaves its field null rather than
         * empty. All reads share one try block, so if one read throws, the rest are skipped. For
         * example, a "status" of "abc" makes getInt throw, the trace is printed, and companyName
         * and every later field stay null while id keeps its value.
         */
        public ItemDate(JSONObject itemJson) {
            if (itemJson != null) {
                try {
                    if (itemJson.has("id")) {
                        setId(itemJson.getString("id"));
                    }
                    // Runs after the "id" read, so when both keys exist the "channelId" value
                    // wins: {"id":"7","channelId":"12"} leaves id as "12".
                    if (itemJson.has("channelId")) {
                        setId(itemJson.getString("channelId"));
                    }

                    // Any status other than 0 counts as valid: 0 gives "无效", while 1, 2 or -1 all
                    // give "有效".
                    if (itemJson.has("status")) {
                        setState(itemJson.getInt("status") == 0 ? "无效" : "有效");
                    }

                    if (itemJson.has("companyName")) {
                        setCompanyName(itemJson.getString("companyName"));
                    }
                    if (itemJson.has("agencyCode")) {
                        setAgencyCode(itemJson.getString("agencyCode"));
                    }
                    if (itemJson.has("contactName")) {
                        setContactName(itemJson.getString("contactName"));
                    }
                    if (itemJson.has("contactWay")) {
                        setContactWay(itemJson.getString("contactWay"));
                    }
                    if (itemJson.has("companyAddress")) {
                        setCompanyAddress(itemJson.getString("companyAddress"));
                    }
                    // Only 1 gives "签约渠道"; 0, 2 or any other integer gives "非签约渠道".
                    if (itemJson.has("type")) {
                        setType(1 == itemJson.getInt("type") ? "签约渠道" : "非签约渠道");
                    }
                    if (itemJson.has("fundSize")) {
                        setFundSize(itemJson.getString("fundSize"));
                    }
                    if (itemJson.has("employeeCount")) {
                        setEmployeeCount(itemJson.getString("employeeCount"));
                    }
                    if (itemJson.has("annualSales")) {
                        setAnnualSales(itemJson.getString("annualSales"));
                    }
                    if (itemJson.has("operationBrand")) {
                        setOperationBrand(itemJson.getString("operationBrand"));
                    }
                    if (itemJson.has("cooperationHistory")) {
                        setCooperationHistory(itemJson.getString("cooperationHistory"));
                    }
                    if (itemJson.has("competitionStatus")) {
                        setCompetitionStatus(itemJson.getString("competitionStatus"));
                    }
                    if (itemJson.has("other")) {
                        setOther(itemJson.getString("other"));
                    }
                    // These three setters store the value as given, without the nullIsEmpty
                    // mapping the other fields use.
                    if (itemJson.has("cityName")) {
                        setCityName(itemJson.getString("cityName"));
                    }
                    if (itemJson.has("provinceName")) {
                        setProvinceName(itemJson.getString("provinceName"));
                    }
                    if (itemJson.has("warAreaName")) {
                        setWarAreaName(itemJson.getString("warAreaName"));
                    }

                } catch (JSONException e) {
                    // The error is only logged; the constructor still returns a partly filled
                    // record.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Rebuilds a record from a Parcel. Each readString must follow the writeString order in
         * writeToParcel, or values land in the wrong fields.
         */
        protected ItemDate(Parcel in) {
            id = in.readString();
            State = in.readString();
            companyName = in.readString();
            agencyCode = in.readString();
            contactName = in.readString();
            contactWay = in.readString();
            companyAddress = in.readString();
            type = in.readString();
            fundSize = in.readString();
            employeeCount = in.readString();
            annualSales = in.readString();
            operationBrand = in.readString();
            cooperationHistory = in.readString();
            competitionStatus = in.readString();
            other = in.readString();
        }

        /**
         * Factory Android uses to recreate records, and arrays of records, from a Parcel; single
         * records go through the Parcel constructor.
         */
        public static final Creator<ItemDate> CREATOR = new Creator<ItemDate>() {
            @Override
            public ItemDate createFromParcel(Parcel in) {
                return new ItemDate(in);
            }

            @Override
            public ItemDate[] newArray(int size) {
                return new ItemDate[size];
            }
        };


        /**
         * Writes the fifteen parceled fields in the exact order the Parcel constructor reads them.
         * A new parceled field must be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(State);
            dest.writeString(companyName);
            dest.writeString(agencyCode);
            dest.writeString(contactName);
            dest.writeString(contactWay);
            dest.writeString(companyAddress);
            dest.writeString(type);
            dest.writeString(fundSize);
            dest.writeString(employeeCount);
            dest.writeString(annualSales);
            dest.writeString(operationBrand);
            dest.writeString(cooperationHistory);
            dest.writeString(competitionStatus);
            dest.writeString(other);
        }

        /**
         * Normalizes text for storage: null, "null" and "NULL" become "", and anything else is
         * kept, so "Null" or " null" pass through unchanged. A JSON null read with getString
         * arrives as the text "null", which this mapping turns into "".
         */
        public String nullIsEmpty(String value) {
            return (value == null ? "" : (value.equals("null") || value.equals("NULL") ? "" : value));
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Setters from here through setOther pass values through nullIsEmpty, so a field set this
         * way is never null. Fields that were never set still remain null.
         */
        public void setId(String id) {
            this.id = nullIsEmpty(id);
        }

        public void setState(String state) {
            State = nullIsEmpty(state);
        }

        public void setCompanyName(String companyName) {
            this.companyName = nullIsEmpty(companyName);
        }

        public void setAgencyCode(String agencyCode) {
            this.agencyCode = nullIsEmpty(agencyCode);
        }

        public void setContactName(String contactName) {
            this.contactName = nullIsEmpty(contactName);
        }

        public void setContactWay(String contactWay) {
            this.contactWay = nullIsEmpty(contactWay);
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = nullIsEmpty(companyAddress);
        }

        public void setType(String type) {
            this.type = nullIsEmpty(type);
        }

        public void setFundSize(String fundSize) {
            this.fundSize = nullIsEmpty(fundSize);
        }

        public void setEmployeeCount(String employeeCount) {
            this.employeeCount = nullIsEmpty(employeeCount);
        }

        public void setAnnualSales(String annualSales) {
            this.annualSales = nullIsEmpty(annualSales);
        }

        public void setOperationBrand(String operationBrand) {
            this.operationBrand = nullIsEmpty(operationBrand);
        }

        public void setCooperationHistory(String cooperationHistory) {
            this.cooperationHistory = nullIsEmpty(cooperationHistory);
        }

        public void setCompetitionStatus(String competitionStatus) {
            this.competitionStatus = nullIsEmpty(competitionStatus);
        }

        public void setOther(String other) {
            this.other = nullIsEmpty(other);
        }

        public String getId() {
            return id;
        }

        public String getState() {
            return State;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getAgencyCode() {
            return agencyCode;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactWay() {
            return contactWay;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getType() {
            return type;
        }

        public String getFundSize() {
            return fundSize;
        }

        public String getEmployeeCount() {
            return employeeCount;
        }

        public String getAnnualSales() {
            return annualSales;
        }

        public String getOperationBrand() {
            return operationBrand;
        }

        public String getCooperationHistory() {
            return cooperationHistory;
        }

        public String getCompetitionStatus() {
            return competitionStatus;
        }

        public String getOther() {
            return other;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setWarAreaName(String warAreaName) {
            this.warAreaName = warAreaName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getWarAreaName() {
            return warAreaName;
        }
    }
}
