/*
 * Holds a parsed ranking-list response: a DataBean with total and page counts and the ListBean
 * rows that RankListAPI passes to the fragment. Every row value is kept as a String, including
 * scores, rankings and rating, and RankItem converts them when it binds a row. Each field with the
 * pre prefix pairs with the field of the same name without it. RankItem shows only preTotalScore,
 * preNationalRanking and preWarAreaRanking.
 */
package com.lenovo.rank;

import com.lenovo.selfchecking.base.api.BaseResponseData;

import java.util.List;

public class RankResponseData extends BaseResponseData {

    /**
     * On success, RankListAPI reads getData().getList() directly, so it expects both to be
     * present.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts are kept as strings, so a caller has to parse them before doing arithmetic.
         */
        private String total;
        private String pages;
        /**
         * Rows of one page in the order received. RankListAPI replaces the shown list with them or
         * appends them as a whole.
         */
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String shopCode;
            private String shopName;
            /**
             * The field is named shopTypeName, but its accessors are getShopType and setShopType.
             */
            private String shopTypeName;
            /**
             * Amounts and scores arrive as decimal strings. RankItem parses them with BigDecimal,
             * so they must be numeric and non-null when a row is shown.
             */
            private String salesAmount;
            private String salesVolume;
            private String examScore;
            private String competitiveScore;
            private String totalScore;
            private String dataQuality;
            /**
             * Must be a whole-number string; RankItem shows no stars for null or "0" and uses any
             * other value as the star count.
             */
            private String rating;
            /**
             * Rankings stay strings and are shown as received, with no parsing.
             */
            private String nationalRanking;
            private String warAreaRanking;
            /**
             * Values for the same measures as the fields above without the prefix; RankItem checks
             * each one it shows for null before use.
             */
            private String preSalesAmount;
            private String preSalesVolume;
            private String preExamScore;
            private String preCompetitiveScore;
            private String preTotalScore;
            private String preDataQuality;
            private String preRating;
            private String preNationalRanking;
            private String preWarAreaRanking;
            /**
             * RankItem compares it with "0" to decide whether the jingong views show, so it must
             * not be null.
             */
            private String type;
            /**
             * Row identifier, carried with the row but not shown by RankItem.
             */
            private String rankingId;

            public String getRankingId() {
                return rankingId;
            }

            public void setRankingId(String rankingId) {
                this.rankingId = rankingId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getShopType() {
                return shopTypeName;
            }

            public void setShopType(String shopType) {
                this.shopTypeName = shopType;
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

            public String getExamScore() {
                return examScore;
            }

            public void setExamScore(String examScore) {
                this.examScore = examScore;
            }

            public String getCompetitiveScore() {
                return competitiveScore;
            }

            public void setCompetitiveScore(String competitiveScore) {
                this.competitiveScore = competitiveScore;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public String getDataQuality() {
                return dataQuality;
            }

            public void setDataQuality(String dataQuality) {
                this.dataQuality = dataQuality;
            }

            public String getRating() {
                return rating;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public String getNationalRanking() {
                return nationalRanking;
            }

            public void setNationalRanking(String nationalRanking) {
                this.nationalRanking = nationalRanking;
            }

            public String getWarAreaRanking() {
                return warAreaRanking;
            }

            public void setWarAreaRanking(String warAreaRanking) {
                this.warAreaRanking = warAreaRanking;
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

            public String getPreExamScore() {
                return preExamScore;
            }

            public void setPreExamScore(String preExamScore) {
                this.preExamScore = preExamScore;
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

            public String getPreTotalScore() {
                return preTotalScore;
            }

            public void setPreTotalScore(String preTotalScore) {
                this.preTotalScore = preTotalScore;
            }

            public String getPreRating() {
                return preRating;
            }

            public void setPreRating(String preRating) {
                this.preRating = preRating;
            }

            public String getPreNationalRanking() {
                return preNationalRanking;
            }

            public void setPreNationalRanking(String preNationalRanking) {
                this.preNationalRanking = preNationalRanking;
            }

            public String getPreWarAreaRanking() {
                return preWarAreaRanking;
            }

            public void setPreWarAreaRanking(String preWarAreaRanking) {
                this.preWarAreaRanking = preWarAreaRanking;
            }
        }
    }
}
