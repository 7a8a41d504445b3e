/*
 * Holds a summary of a recognition lattice: scale and penalty weights, node and link counts, a
 * version, and one node candidate and one link candidate. Every field has a plain getter and
 * setter, and TBNR_Task creates one by default. The copying constructor makes new candidate
 * objects instead of sharing them, so changing a copy's candidates leaves the source's candidates
 * as they were.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public class TBNR_LatticeResult {

    /**
     * 转录因子
     */
    public float base;
    public float acscale;
    /**
     * 废词语比重
     */
    public float wdpenalty;
    /**
     * 语言模型比重
     */
    public float lmscale;
    /**
     * 链路数
     */
    public int linkNum;

    /**
     * 节点数
     */
    public int nodeNum;

    /**
     * lattice版本,默认1.0
     */
    public float version;

    /**
     * Despite the plural names, each field holds one candidate object, not an array.
     */
    public TBNR_NodeCand nCands;
    public TBNR_LinkCand lCands;

    /**
     * Starts with zeroed weights and counts, version 1.0 and new empty candidates, so nCands and
     * lCands are not null after this constructor.
     */
    public TBNR_LatticeResult() {
        base = 0;
        acscale = 0;
        wdpenalty = 0;
        lmscale = 0;
        linkNum = 0;
        nodeNum = 0;
        version = 1.0f;
        nCands = new TBNR_NodeCand();
        lCands = new TBNR_LinkCand();
    }


    public float getAcscale() {
        return acscale;
    }
    public float getBase() {
        return base;
    }
    public int getLinkNum() {
        return linkNum;
    }
    public float getLmscale() {
        return lmscale;
    }

    public int getNodeNum() {
        return nodeNum;
    }
    public float getVersion() {
        return version;
    }
    public float getWdpenalty() {
        return wdpenalty;
    }
    public TBNR_LinkCand getlCands() {
        return lCands;
    }
    public TBNR_NodeCand getnCands() {
        return nCands;
    }


    public void setAcscale(float acscale) {
        this.acscale = acscale;
    }
    public void setBase(float base) {
        this.base = base;
    }
    public void setLinkNum(int linkNum) {
        this.linkNum = linkNum;
    }
    public void setLmscale(float lmscale) {
        this.lmscale = lmscale;
    }
    public void setNodeNum(int nodeNum) {
        this.nodeNum = nodeNum;
    }
    public void setVersion(float version) {
        this.version = version;
    }
    public void setWdpenalty(float wdpenalty) {
        this.wdpenalty = wdpenalty;
    }
    public void setlCands(TBNR_LinkCand lCands) {
        this.lCands = lCands;
    }
    public void setnCands(TBNR_NodeCand nCands) {
        this.nCands = nCands;
    }

    /**
     * Expects non-null candidates in the source: each is passed to a copying constructor that
     * reads its fields, so a null candidate throws NullPointerException.
     */
    public TBNR_LatticeResult(TBNR_LatticeResult tbnr){
        /*
		 * 语言模型比重
			 */
        lmscale = tbnr.lmscale;
			/*
		 * 权重值，废词语比重
			 */
        wdpenalty = tbnr.wdpenalty;
			/*
		 * 权重值，声学得分系数
			 */
        acscale = tbnr.acscale;
			/*
		 * 转录因子
			 */
        base = tbnr.base;

			/*
		 * 节点数
			 */
        nodeNum = tbnr.nodeNum;

			/*
			 * 链路数
			 */
        linkNum = tbnr.linkNum;
        /**
         * lattice版本
         */
        version = tbnr.version;

		/*
			 * 节点候选
			 */
        nCands = new TBNR_NodeCand(tbnr.nCands);

		/*
			 * 链路候选
			 */
        lCands = new TBNR_LinkCand(tbnr.lCands);



    }
}
