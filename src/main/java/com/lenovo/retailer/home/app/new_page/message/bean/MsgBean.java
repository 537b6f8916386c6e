package com.lenovo.retailer.home.app.new_page.message.bean;

/**
 * Message search response; callers use its data items, one per message.
 */
public class MsgBean {

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String createAt;
        /**
         * Number of attached files; 0 when there are none.
         */
        private int additionalFile;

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

        public int getAdditionalFile() {
            return additionalFile;
        }
    }
}
