/*
 * Describes one lattice link: a short id, its start and end node numbers, amProb and lmProb
 * probabilities, and the link text. The default constructor zeroes the numbers and sets text to
 * empty, and the copying constructor copies each field while sharing the text string. toString
 * lists every field.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public class TBNR_LinkCand {
    /**
     * A short, so ids above 32767 cannot be stored here.
     */
    public short linkId;
    /**
     * sNode and eNode are plain node numbers, not references to TBNR_NodeCand objects, and nothing
     * here checks that those nodes exist.
     */
    public int sNode;
    public int eNode;
    public float amProb;
    public float lmProb;
    public String text;

    public float getAmProb() {
        return amProb;
    }

    public short getLinkId() {
        return linkId;
    }

    public float getLmProb() {
        return lmProb;
    }

    public String getText() {
        return text;
    }

    public int geteNode() {
        return eNode;
    }

    public int getsNode() {
        return sNode;
    }

    public void setAmProb(float amProb) {
        this.amProb = amProb;
    }

    public void setLinkId(short linkId) {
        this.linkId = linkId;
    }

    public void setLmProb(float lmProb) {
        this.lmProb = lmProb;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void seteNode(int eNode) {
        this.eNode = eNode;
    }

    public void setsNode(int sNode) {
        this.sNode = sNode;
    }

    public TBNR_LinkCand() {
        this.linkId = 0;
        this.eNode = 0;
        this.sNode = 0;
        amProb = 0;
        lmProb = 0;
        this.text = "";
    }

    @Override
    public String toString() {
        return "TBNR_LinkCand [linkId=" + linkId + ", sNode=" + sNode + ", eNode=" + eNode
                + ", amProb=" + amProb + ", lmProb=" + lmProb + ", text=" + text + "]";
    }

    public TBNR_LinkCand(TBNR_LinkCand tbnr){
        linkId = tbnr.linkId;
        sNode = tbnr.sNode;
        eNode = tbnr.eNode;
        amProb = tbnr.amProb;
        lmProb = tbnr.lmProb;
        text = tbnr.text;
    }
}
