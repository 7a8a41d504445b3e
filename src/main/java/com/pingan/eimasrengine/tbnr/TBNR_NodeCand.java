/*
 * Describes one lattice node: a short id, a short pronId, a time and candidate text. The default
 * constructor zeroes the numbers and sets text to empty so that it does not start null, and the
 * copying constructor copies all four fields while sharing the text string. TBNR_LatticeResult
 * creates and copies instances of this class.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public class TBNR_NodeCand {
    public short nodeId;
    /**
     * 拼音掩码
     */
    public short pronId;
    /**
     * 时间
     */
    public float time;
    /**
     * 候选词
     */
    public String text;

    /**
     * 候选词文本
     */
    public String getText() {
        return text;
    }

    /**
     * 候选词文本
     */
    public void setText(String text) {
        this.text = text;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public short getNodeId() {
        return nodeId;
    }

    public short getPronId() {
        return pronId;
    }

    public void setNodeId(short nodeId) {
        this.nodeId = nodeId;
    }

    public void setPronId(short pronId) {
        this.pronId = pronId;
    }

    public TBNR_NodeCand() {
        this.nodeId = 0;
        this.pronId = 0;
        this.time = 0;
        this.text = "";
    }

    @Override
    public String toString() {
        return "TBNR_NodeCand [nodeId=" + nodeId + ", time=" + time + ", pronId=" + pronId
                + ", text=" + text + "]";
    }

    public TBNR_NodeCand(TBNR_NodeCand tbnr){
        nodeId = tbnr.nodeId;
        pronId = tbnr.pronId;
        time = tbnr.time;
        text = tbnr.text;
    }
}
