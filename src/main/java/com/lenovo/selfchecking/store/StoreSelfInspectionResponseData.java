/*
 * Holds one page of results as a tree: the response object wraps a DataBean, whose list holds one
 * StoreSelfItem per paper. Every field is private with a getter and no setter, so callers only
 * read values set when the object is built, for example by a reflective JSON mapper. Keys absent
 * from the reply leave numbers at 0 and strings and the list null, so callers should check
 * getData() and getList() for null before walking them.
 */
package com.lenovo.selfchecking.store;

import com.lenovo.selfchecking.base.api.BaseResponseData;

import java.util.List;

/**
 * One page of the store's self-inspection papers.
 */
public class StoreSelfInspectionResponseData extends BaseResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StoreSelfItem> list;

        public List<StoreSelfItem> getList() {
            return list;
        }

        public static class StoreSelfItem {
            private String id;
            private String examPaperId;
            private String examPaperTitle;
            private int examState;
            private String shopCode;
            private String shopName;
            /**
             * The start and end days are raw long numbers, not formatted text, so display code has
             * to convert them.
             */
            private long examPaperStartDay;
            private long examPaperEndDay;
            private int questionsCount;
            private long answerRemainTime;
            /**
             * The three scores are strings, not numbers, so arithmetic on them needs parsing; null
             * means the key was absent.
             */
            private String totalScore;
            private String totalScoreReviewed;
            private String totalScoreAppealed;

            public String getId() {
                return id;
            }

            public String getExamPaperId() {
                return examPaperId;
            }

            public String getExamPaperTitle() {
                return examPaperTitle;
            }

            public int getExamState() {
                return examState;
            }

            public String getShopCode() {
                return shopCode;
            }

            public String getShopName() {
                return shopName;
            }

            public long getExamPaperStartDay() {
                return examPaperStartDay;
            }

            public long getExamPaperEndDay() {
                return examPaperEndDay;
            }

            public int getQuestionsCount() {
                return questionsCount;
            }

            public long getAnswerRemainTime() {
                return answerRemainTime;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public String getTotalScoreReviewed() {
                return totalScoreReviewed;
            }

            public String getTotalScoreAppealed() {
                return totalScoreAppealed;
            }
        }
    }
}
