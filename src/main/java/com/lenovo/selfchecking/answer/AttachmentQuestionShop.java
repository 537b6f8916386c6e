package com.lenovo.selfchecking.answer;

/**
 * The answer to one attachment question, as sent with the question's answer.
 */
public class AttachmentQuestionShop {
    private String id;
    private String answer;

    public AttachmentQuestionShop(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }
}
