/*
 * Turns a visit-list response into Java objects. VisitResponseData carries a list of VisitItem
 * entries on top of BaseResponseData, and each VisitItem is filled from one JSON object. The
 * constructor reads each known key only when it is present and stores most values as raw text. It
 * formats the visit time as a yyyy-MM-dd date through DateUtil and replaces the channel-type and
 * status codes with fixed Chinese labels. Setters store values unchanged, so any normalizing
 * happens only in the constructor.
 */
package com.lenovo.channelvisit.data;

import com.lenovo.basecore.utils.time.picker.DateUtil;
import com.lenovo.selfchecking.base.api.BaseResponseData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitResponseData extends BaseResponseData {
    /**
     * Stays null until setList is called; it is package-private, so the same package can also
     * assign it directly.
     */
    List<VisitItem> list;

    public List<VisitItem> getList() {
        return list;
    }

    public void setList(List<VisitItem> list) {
        this.list = list;
    }

    /**
     * One visit record. Unlike the channel record it does not implement Parcelable, so it cannot
     * be placed in a Bundle or Intent as a Parcelable.
     */
    public static class VisitItem {

        private String id;
        private String channelId;
        private String comanyName;
        private String agencyCode;
        private String channelType;
        private String contactName;
        private String contactWay;
        private String visitTime;
        private String purpose;
        private String visitor;
        private String pedestrians;
        private String status;
        private String summary;
        private String location;
        private String channelName;


        /**
         * A null object yields a record with all fields null, and an absent key leaves its field
         * null. All reads share one try block. If "time" holds text that is not a number, getLong
         * throws and the trace is printed. Purpose, visitor, pedestrians, channelName, status,
         * summary and location then stay null.
         */
        public VisitItem(JSONObject itemJson) {
            if (itemJson != null) {
                try {
                    if (itemJson.has("id")) {
                        setId(itemJson.getString("id"));
                    }
                    if (itemJson.has("channelId")) {
                        setChannelId(itemJson.getString("channelId"));
                    }
                    if (itemJson.has("companyName")) {
                        setComanyName(itemJson.getString("companyName") == null ? "" : itemJson.getString("companyName"));
                    }
                    if (itemJson.has("agencyCode")) {
                        setAgencyCode(itemJson.getString("agencyCode"));
                    }
                    // The code is compared as text, so "1" gives "签约渠道" while "01", "2" or "" give
                    // "非签约渠道". A numeric 1 in the JSON also matches, because getString returns it
                    // as "1".
                    if (itemJson.has("channelType")) {
                        setChannelType("1".equals(itemJson.getString("channelType")) ? "签约渠道" : "非签约渠道");
                    }
                    if (itemJson.has("contactName")) {
                        setContactName(itemJson.getString("contactName"));
                    }
                    if (itemJson.has("contactWay")) {
                        setContactWay(itemJson.getString("contactWay"));
                    }
                    // The long is passed to DateUtil.formatDate with a day-level pattern, so any
                    // time of day is dropped from the stored text.
                    if (itemJson.has("time")) {
                        setVisitTime(DateUtil.formatDate(itemJson.getLong("time"), "yyyy-MM-dd"));
                    }
                    if (itemJson.has("purpose")) {
                        setPurpose(itemJson.getString("purpose"));
                    }
                    if (itemJson.has("visitor")) {
                        setVisitor(itemJson.getString("visitor"));
                    }
                    if (itemJson.has("pedestrians")) {
                        setPedestrians(itemJson.getString("pedestrians"));
                    }
                    if (itemJson.has("channelName")) {
                        setChannelName(itemJson.getString("channelName"));
                    }
                    // Only the codes "0" to "4" map to labels; any other value, such as "5",
                    // matches no case and leaves status null.
                    if (itemJson.has("status")) {
                        switch (itemJson.getString("status")) {
                            case "0":
                                setStatus("未开始");
                                break;
                            case "1":
                                setStatus("进行中");
                                break;
                            case "2":
                                setStatus("未完成");
                                break;
                            case "3":
                                setStatus("待总结");
                                break;
                            case "4":
                                setStatus("已完成");
                                break;
                        }
                    }
                    if (itemJson.has("summary")) {
                        setSummary(itemJson.getString("summary"));
                    }
                    if (itemJson.has("location")) {
                        // Only the exact text "null" is cleared here; the other fields keep such
                        // text as read.
                        setLocation("null".equals(itemJson.getString("location")) ? "" : itemJson.getString("location"));
                    }

                } catch (JSONException e) {
                    // Logging only; the constructor returns a partly filled record.
                    e.printStackTrace();
                }
            }
        }

        /**
         * These setters store values without any mapping, unlike the channel record's setters.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setComanyName(String comanyName) {
            this.comanyName = comanyName;
        }

        public void setAgencyCode(String agencyCode) {
            this.agencyCode = agencyCode;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactWay(String contactWay) {
            this.contactWay = contactWay;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setVisitor(String visitor) {
            this.visitor = visitor;
        }

        public void setPedestrians(String pedestrians) {
            this.pedestrians = pedestrians;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getId() {
            return id;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getComanyName() {
            return comanyName;
        }

        public String getAgencyCode() {
            return agencyCode;
        }

        public String getChannelType() {
            return channelType;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactWay() {
            return contactWay;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getVisitor() {
            return visitor;
        }

        public String getPedestrians() {
            return pedestrians;
        }

        public String getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLocation() {

            return location;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;

        }public String getChannelName() {

            return channelName;
        }
    }
}
