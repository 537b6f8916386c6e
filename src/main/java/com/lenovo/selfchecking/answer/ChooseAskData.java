package com.lenovo.selfchecking.answer;

/**
 * One option of a choice question (its content is a JSON list of these).
 */
public class ChooseAskData {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
