package com.lenovo.retailer.home.app.new_page.main.me.bean;

import java.util.List;

/**
 * The signed-in user's tags (Api.QUERYUserTagInfo), each a name with its icon, shown in the
 * personal center's service level row.
 */
public class UserTagInfoBean {

    private List<TagVoData> tagVoList;

    public List<TagVoData> getTagVoList() {
        return tagVoList;
    }

    public static class TagVoData {
        private String url;
        private String tagName;

        public String getUrl() {
            return url;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
