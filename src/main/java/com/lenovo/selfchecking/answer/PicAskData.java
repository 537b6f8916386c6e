package com.lenovo.selfchecking.answer;

/**
 * A picture question's content: the picture shown.
 */
public class PicAskData {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
