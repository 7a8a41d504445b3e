/*
 * Carries one recognition result: word results, a lattice, ids, timestamps, a sound type and a
 * JSON string. TBNREnginer.resultCallbackFunc receives arrays of these and checks the first task's
 * JSON, and TBNREnginer.emptyTask builds one as a placeholder. The copying constructor makes new
 * copies of the word results and the lattice, so the copy can be kept unchanged after the source
 * changes.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

import java.util.Arrays;

@Keep
public class TBNR_Task {

    /**
     * 结果
     */
    public TBNR_WORDRESULT[] wordresult;

    /**
     * 格子版
     */
    public TBNR_LatticeResult LatticeResult;

    /**
     * 句柄
     */
    public long sessionId;

    /**
     * 0 by default; -1 in the placeholder task built by emptyTask.
     */
    public long saveFileIdx;

    public long dataTimestamp;

    /**
     * In emptyTask this holds the engine instance's sessionId, while sessionId holds the id passed
     * in.
     */
    public long decoderId;

    /**
     * 句尾段落时间，单位ms
     */
    public long dataTimestampEnd;

    /**
     * REJUPUN = 0,			//认识人说话
     * UPUN = 1,				//不认识人说话
     * NSP = 2,				//人说话并录音内容不够一句话		流式回调
     * NOISE = 3,				//纯噪音
     * SPUN = 4,				//认识人说话(离线识别)			流式回调
     * NSPS = 5,				//流末尾没能组成一句话的说话
     */
    public int soundType;

    /**
     * 回调业务
     */
    public String jsonContext;

    /**
     * The default JSON "{}" passes resultCallbackFunc's blank check; the wordresult array has one
     * slot that stays null until filled, and the lattice is a new object.
     */
    public TBNR_Task() {
        sessionId = 0;
        saveFileIdx = 0;
        dataTimestamp = 0;
        decoderId = 0;
        dataTimestampEnd = 0;
        soundType = 0;
        jsonContext = "{}";
        wordresult = new TBNR_WORDRESULT[1];
        LatticeResult = new TBNR_LatticeResult();
    }

    public long getDataTimestamp() {
        return dataTimestamp;
    }

    public long getDataTimestampEnd() {
        return dataTimestampEnd;
    }

    public long getDecoderId() {
        return decoderId;
    }

    public String getJsonContext() {
        return jsonContext;
    }

    public TBNR_LatticeResult getLatticeResult() {
        return LatticeResult;
    }

    public long getSaveFileIdx() {
        return saveFileIdx;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getSoundType() {
        return soundType;
    }

    public TBNR_WORDRESULT[] getWordresult() {
        return wordresult;
    }

    public void setDataTimestamp(long dataTimestamp) {
        this.dataTimestamp = dataTimestamp;
    }

    public void setDataTimestampEnd(long dataTimestampEnd) {
        this.dataTimestampEnd = dataTimestampEnd;
    }

    public void setDecoderId(long decoderId) {
        this.decoderId = decoderId;
    }

    public void setJsonContext(String jsonContext) {
        this.jsonContext = jsonContext;
    }


    public void setLatticeResult(TBNR_LatticeResult latticeResult) {
        LatticeResult = latticeResult;
    }

    /**
     * Takes an int, which is widened into the long field.
     */
    public void setSaveFileIdx(int saveFileIdx) {
        this.saveFileIdx = saveFileIdx;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public void setWordresult(TBNR_WORDRESULT[] wordresult) {
        this.wordresult = wordresult;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each word result through its own toString, and prints null for an
        // empty slot.
        return "TBNR_Task [wordresult=" + Arrays.toString(wordresult) + ", LatticeResult=" + LatticeResult
                + ", sessionId=" + sessionId + ", saveFileIdx=" + saveFileIdx + ", dataTimestamp=" + dataTimestamp
                + ", decoderId=" + decoderId + ", dataTimestampEnd=" + dataTimestampEnd + ", soundType="
                + soundType + ", jsonContext=" + jsonContext + "]";
    }

    /**
     * A null wordresult or LatticeResult in the source stays null in the copy; otherwise each
     * element and the lattice get new copies, while the JSON string is shared.
     */
    public TBNR_Task(TBNR_Task tbnrTask) {
        if (tbnrTask.wordresult != null) {
            wordresult = new TBNR_WORDRESULT[tbnrTask.wordresult.length];
            for (int i = 0; i < wordresult.length; i++) {
                wordresult[i] = new TBNR_WORDRESULT(tbnrTask.wordresult[i]);
            }
        }

        if (tbnrTask.LatticeResult != null) {
            LatticeResult = new TBNR_LatticeResult(tbnrTask.LatticeResult);
        }

        sessionId = tbnrTask.sessionId;
        saveFileIdx = tbnrTask.saveFileIdx;
        dataTimestamp = tbnrTask.dataTimestamp;
        decoderId = tbnrTask.decoderId;
        dataTimestampEnd = tbnrTask.dataTimestampEnd;
        soundType = tbnrTask.soundType;
        jsonContext = tbnrTask.jsonContext;
    }
}
