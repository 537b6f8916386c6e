/*
 * The parsed page of the news list: each item carries its id, its title and a list of pictures,
 * and each picture is reduced to its file address. Gson fills the fields, so a list the answer
 * omits stays null.
 */
package com.lenovo.retailer.home.app.new_page.main.home.leadnews.model;

import java.util.List;

/**
 * A page of news items (Api.GET_NEWS_LIST): cases or news, each with its title and pictures.
 */
public class DXNewsModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private List<PicsBean> pics;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public static class PicsBean {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
