/*
 * Holds a parsed top-list reply: a log id and a list of DataBean rows, each with a shop code and
 * name, scores, rankings and pre-prefixed counterparts, all exposed through plain getters and
 * setters. TopListAPI hands the list to TopListFragment, and its RankItem reads the fields, so the
 * text formats of these fields decide what can be shown.
 */
package com.lenovo.rank;

import com.lenovo.selfchecking.base.api.BaseResponseData;

import java.util.List;

public class TopResponseData extends BaseResponseData {

    private String logId;
    /**
     * This row list is passed as is to TopListFragment.setData.
     */
    private List<DataBean> data;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list row. Every field is a String except nationalRanking, and RankItem parses several of
     * them as numbers, so their text format matters.
     */
    public static class DataBean {

        /**
         * Parsed as a BigDecimal and shown with two decimals, so it must be non-null numeric text.
         */
        private String competitiveScore;
        /**
         * Shown with two decimals, the same way as competitiveScore.
         */
        private String dataQuality;
        /**
         * Also parsed as a BigDecimal and shown with two decimals.
         */
        private String examScore;
        /**
         * The only int field; RankItem converts it to text before display.
         */
        private int nationalRanking;
        private String preCompetitiveScore;
        private String preDataQuality;
        private String preExamScore;
        /**
         * Shown with a 名 suffix, or as "-- 名" when null.
         */
        private String preNationalRanking;
        private String preRating;
        private String preSalesAmount;
        private String preSalesVolume;
        /**
         * Shown with two decimals and a 分 suffix, or as "-- 分" when null.
         */
        private String preTotalScore;
        /**
         * Shown the same way as preNationalRanking, as "-- 名" when null.
         */
        private String preWarAreaRanking;
        private String rankingId;
        /**
         * Null or "0" hides the rating bar. Any other value must be whole-number text, used as
         * both the star count and the rating.
         */
        private String rating;
        /**
         * Shown with two decimals, so "1500" appears as "1500.00".
         */
        private String salesAmount;
        /**
         * Rounded to a whole number for display.
         */
        private String salesVolume;
        /**
         * Set unchanged on the rank_item_number view.
         */
        private String shopCode;
        private String shopName;
        /**
         * TopListAPI sends a shop type under this same key as its request parameter; RankItem does
         * not read this field.
         */
        private String shopTypeName;
        /**
         * Formatted with two decimals as the row's total.
         */
        private String totalScore;
        /**
         * "0" shows the two jingong labels and anything else hides them. RankItem calls equals on
         * this field, so it must not be null.
         */
        private String type;
        /**
         * Unlike nationalRanking, this is a String, so it goes to setText directly.
         */
        private String warAreaRanking;

        public String getCompetitiveScore() {
            return competitiveScore;
        }

        public void setCompetitiveScore(String competitiveScore) {
            this.competitiveScore = competitiveScore;
        }

        public String getDataQuality() {
            return dataQuality;
        }

        public void setDataQuality(String dataQuality) {
            this.dataQuality = dataQuality;
        }

        public String getExamScore() {
            return examScore;
        }

        public void setExamScore(String examScore) {
            this.examScore = examScore;
        }

        public int getNationalRanking() {
            return nationalRanking;
        }

        public void setNationalRanking(int nationalRanking) {
            this.nationalRanking = nationalRanking;
        }

        public String getPreCompetitiveScore() {
            return preCompetitiveScore;
        }

        public void setPreCompetitiveScore(String preCompetitiveScore) {
            this.preCompetitiveScore = preCompetitiveScore;
        }

        public String getPreDataQuality() {
            return preDataQuality;
        }

        public void setPreDataQuality(String preDataQuality) {
            this.preDataQuality = preDataQuality;
        }

        public String getPreExamScore() {
            return preExamScore;
        }

        public void setPreExamScore(String preExamScore) {
            this.preExamScore = preExamScore;
        }

        public String getPreNationalRanking() {
            return preNationalRanking;
        }

        public void setPreNationalRanking(String preNationalRanking) {
            this.preNationalRanking = preNationalRanking;
        }

        public String getPreRating() {
            return preRating;
        }

        public void setPreRating(String preRating) {
            this.preRating = preRating;
        }

        public String getPreSalesAmount() {
            return preSalesAmount;
        }

        public void setPreSalesAmount(String preSalesAmount) {
            this.preSalesAmount = preSalesAmount;
        }

        public String getPreSalesVolume() {
            return preSalesVolume;
        }

        public void setPreSalesVolume(String preSalesVolume) {
            this.preSalesVolume = preSalesVolume;
        }

        public String getPreTotalScore() {
            return preTotalScore;
        }

        public void setPreTotalScore(String preTotalScore) {
            this.preTotalScore = preTotalScore;
        }

        public String getPreWarAreaRanking() {
            return preWarAreaRanking;
        }

        public void setPreWarAreaRanking(String preWarAreaRanking) {
            this.preWarAreaRanking = preWarAreaRanking;
        }

        public String getRankingId() {
            return rankingId;
        }

        public void setRankingId(String rankingId) {
            this.rankingId = rankingId;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getSalesAmount() {
            return salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopTypeName() {
            return shopTypeName;
        }

        public void setShopTypeName(String shopTypeName) {
            this.shopTypeName = shopTypeName;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWarAreaRanking() {
            return warAreaRanking;
        }

        public void setWarAreaRanking(String warAreaRanking) {
            this.warAreaRanking = warAreaRanking;
        }
    }
}
