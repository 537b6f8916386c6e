package com.lenovo.smart.retailer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One compulsory-reading message of Api.USER_FORCE_MSG, with its optional questionnaire. Passed
 * to CompulsoryReadingDialog as the Serializable argument "forceMsgBean"; the answers and the
 * comment filled in there go back with Api.USER_FORCE_COMMENT.
 */
public class ForceMsgNewBean implements Serializable {

    private String id;
    private String msgTitle;
    private String tip;
    private String content;
    private String url;
    private long createAt;
    /**
     * 1: a comment is required.
     */
    private int comment;
    /**
     * 1: the comment box is shown.
     */
    private int enableFeedback;
    /**
     * Seconds the confirm button stays locked.
     */
    private int countDown;
    /**
     * Longest comment, in characters.
     */
    private int wordCount;
    /**
     * 1: the message may be skipped; skipCount is how often it has been.
     */
    private int isSkip;
    private int skipCount;
    /**
     * 1: questionnaireList is shown and every question must be answered.
     */
    private int questionnaireAble;
    private List<QuestionnaireListBean> questionnaireList;
    private ArrayList<AnswersListBean> answers;
    private String suggestMsg;

    public String getId() {
        return id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getTip() {
        return tip;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getComment() {
        return comment;
    }

    public int getEnableFeedback() {
        return enableFeedback;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getIsSkip() {
        return isSkip;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public int getQuestionnaireAble() {
        return questionnaireAble;
    }

    public List<QuestionnaireListBean> getQuestionnaireList() {
        return questionnaireList;
    }

    public ArrayList<AnswersListBean> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<AnswersListBean> answers) {
        this.answers = answers;
    }

    public String getSuggestMsg() {
        return suggestMsg;
    }

    public void setSuggestMsg(String suggestMsg) {
        this.suggestMsg = suggestMsg;
    }

    public static class QuestionnaireListBean implements Serializable {
        /**
         * 1 single choice, 2 multiple choice, 3 free text.
         */
        private int type;
        /**
         * 0 text options, otherwise image options.
         */
        private int topicType;
        private String question;
        private List<String> urls;
        /**
         * Longest free-text answer, in characters.
         */
        private int wordNum;
        private ArrayList<OptionsBean> options;

        public int getType() {
            return type;
        }

        public int getTopicType() {
            return topicType;
        }

        public String getQuestion() {
            return question;
        }

        public List<String> getUrls() {
            return urls;
        }

        public int getWordNum() {
            return wordNum;
        }

        public ArrayList<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean implements Serializable {
            private String option;
            /**
             * What an answer reports for this option, e.g. "A".
             */
            private String flag;
            private String url;
            private String original;
            /**
             * Selection state of the image grid (QuestionAdapter); not sent by the server.
             */
            private boolean select;

            public String getOption() {
                return option;
            }

            public String getFlag() {
                return flag;
            }

            public String getUrl() {
                return url;
            }

            public String getOriginal() {
                return original;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * One answer as sent with the comment: question number, answer flags or text, and the
     * question's topicType and type.
     */
    public static class AnswersListBean implements Serializable {
        private String question;
        private String answer;
        private int topicType;
        private String type;

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
