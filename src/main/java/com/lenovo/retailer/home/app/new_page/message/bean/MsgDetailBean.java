package com.lenovo.retailer.home.app.new_page.message.bean;

import java.util.List;

/**
 * Message detail response; callers use its data item: one message with its feedback state,
 * attachments and pictures.
 */
public class MsgDetailBean {

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String createAt;
        /**
         * Feedback this user already sent; empty until then.
         */
        private String myFeedBack;
        /**
         * "1" when feedback may not be empty.
         */
        private String ngRequired;
        /**
         * "1" when the message asks for feedback.
         */
        private String feedBack;
        /**
         * 1 when the message has attachments.
         */
        private int additionalFile;
        private List<AdditonalFilesBean> additionalFiles;
        /**
         * 1 when the message has pictures.
         */
        private int havePic;
        private List<PicsBean> pics;
        /**
         * Id of the message this one was sent from; feedback is filed under it.
         */
        private String origionalId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getMyFeedBack() {
            return myFeedBack;
        }

        public String getNgRequired() {
            return ngRequired;
        }

        public String getFeedBack() {
            return feedBack;
        }

        public int getAdditionalFile() {
            return additionalFile;
        }

        public List<AdditonalFilesBean> getAdditionalFiles() {
            return additionalFiles;
        }

        public int getHavePic() {
            return havePic;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public String getOrigionalId() {
            return origionalId;
        }

        public static class AdditonalFilesBean {
            private String fileName;
            private String fileUrl;

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }

        public static class PicsBean {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
