/*
 * Holds one recognition candidate: its text, score, start and end times, and phone and segTime
 * strings. The no-argument constructor sets the strings to empty and the numbers to zero, so no
 * field starts null. The copying constructor copies each field and shares the same String objects
 * with the source. Getters and setters cover only text, score and the two times; phone and segTime
 * are read and written as public fields.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public class TBNR_ACand {
    /**
     * 识别结果
     */
    public String text;
    /**
     * 得分
     */
    public float score;
    /**
     * 时间
     */
    public float startTime;
    public float endTime;
    public String phone;
    public String segTime;
    public TBNR_ACand(){
        text = "";
        score = 0;
        startTime = 0;
        endTime = 0;
        phone = "";
        segTime = "";
    }
    public float getEndTime() {
        return endTime;
    }
    public float getScore() {
        return score;
    }
    public float getStartTime() {
        return startTime;
    }
    public String getText() {
        return text;
    }
    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }
    public void setScore(float score) {
        this.score = score;
    }
    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }
    public void setText(String text) {
        this.text = text;
    }
    @Override
    public String toString() {
        return "TBNR_ACand [text=" + text + ", score=" + score + ", startTime=" + startTime
                + ", endTime=" + endTime + ", phone=" + phone + ", segTime=" + segTime + "]";
    }

    public TBNR_ACand(TBNR_ACand tbnr){
        text = tbnr.text;
        score = tbnr.score;
        startTime = tbnr.startTime;
        endTime = tbnr.endTime;
        phone = tbnr.phone;
        segTime = tbnr.segTime;
    }
}
