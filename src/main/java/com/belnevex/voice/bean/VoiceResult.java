/*
 * Mutable holder for one recognition result: a list of result texts, the raw text, a gender string
 * and a raw type. Each field stays null until it is set, and setResultText stores the given list
 * reference as is.
 */
package com.belnevex.voice.bean;

import java.util.List;

public class VoiceResult {
    private List<String> resultText;
    private String rawText;
    private String gender;
    private String rawType;

    public List<String> getResultText() {
        return resultText;
    }

    public void setResultText(List<String> resultText) {
        this.resultText = resultText;
    }

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRawType() {
        return rawType;
    }

    public void setRawType(String rawType) {
        this.rawType = rawType;
    }
}
