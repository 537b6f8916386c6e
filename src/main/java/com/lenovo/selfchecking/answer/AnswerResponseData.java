/*
 * Models the body returned when a question is loaded. SwitchAnswerAPI names it as its response
 * class and passes the whole object to AnswerFragment.setContent. Besides the base response
 * fields, it carries one DataBean with the question's text, the shop's answer, the reviewed
 * answer, the appeal state and any attachment questions. Every field is read-only except
 * appealReason, which callers can overwrite after loading.
 */
package com.lenovo.selfchecking.answer;

import com.lenovo.selfchecking.base.api.BaseResponseData;

import java.util.List;

/**
 * One question of a paper with the shop's answer (and, once reviewed, the reviewed answer and any
 * appeal).
 */
public class AnswerResponseData extends BaseResponseData {
    /**
     * Has no setter, so only response parsing fills it; it stays null if the body has no data
     * object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int seqNo;
        private int type;
        private String title;
        private String description;
        /**
         * Raw content string whose shape depends on the question: a JSON list of ChooseAskData for
         * a choice question, a PhotoAskData for a photo question, a PicAskData for a picture
         * question.
         */
        private String content;
        private String answer;
        private String answerReviewed;
        private String questionShopId;
        private int isAppealed;
        private int isAnswered;
        private String showPic;
        private String appealReason;
        private List<AttachmentQuestionsBean> attachmentQuestions;

        public String getId() {
            return id;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerReviewed() {
            return answerReviewed;
        }

        public String getQuestionShopId() {
            return questionShopId;
        }

        public int getIsAppealed() {
            return isAppealed;
        }

        public int getIsAnswered() {
            return isAnswered;
        }

        public String getShowPic() {
            return showPic;
        }

        public String getAppealReason() {
            return appealReason;
        }

        /**
         * The only setter in the bean, so an appeal reason can be recorded locally on a question
         * that is already loaded.
         */
        public void setAppealReason(String appealReason) {
            this.appealReason = appealReason;
        }

        public List<AttachmentQuestionsBean> getAttachmentQuestions() {
            return attachmentQuestions;
        }

        /**
         * Sub-question attached to the main one; its id and answer are what AttachmentQuestionShop
         * sends back.
         */
        public static class AttachmentQuestionsBean {
            private String id;
            private int type;
            private String title;
            private String content;
            private String answer;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
