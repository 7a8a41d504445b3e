/*
 * Plain data holder for a speech recognition response: a result code and message at the top, a
 * DataBean with sequence and timing fields, and a list of AsrResultBean entries, each with
 * optional ExtendResultBean details. Every class only stores and returns what its setters were
 * given, with no checks or conversion.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.config;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class, so its
 * member names stay as written.
 */
@Keep
public class AsrResultPojo {

    private DataBean data;
    private String resultCode;
    /**
     * Both resultCode and resultMsg are held as text, so any check against a code has to compare
     * strings rather than numbers.
     */
    private String resultMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Static nested, so it can be created and filled without an AsrResultPojo instance.
     */
    public static class DataBean {

        private String eid;
        /**
         * Primitive fields read 0 or false when never set, so a missing value cannot be told apart
         * from a real zero.
         */
        private long resultTime;
        private int voicePkgSeq;
        /**
         * Null until set, so callers must check it before iterating.
         */
        private List<AsrResultBean> asrResult;

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public long getResultTime() {
            return resultTime;
        }

        public void setResultTime(long resultTime) {
            this.resultTime = resultTime;
        }

        public int getVoicePkgSeq() {
            return voicePkgSeq;
        }

        public void setVoicePkgSeq(int voicePkgSeq) {
            this.voicePkgSeq = voicePkgSeq;
        }

        public List<AsrResultBean> getAsrResult() {
            return asrResult;
        }

        public void setAsrResult(List<AsrResultBean> asrResult) {
            this.asrResult = asrResult;
        }

        /**
         * One entry of asrResult, holding the recognised text and its flags.
         */
        public static class AsrResultBean {

            private String channel;
            /**
             * Typed Object, so it holds whatever value is set, and callers must check its runtime
             * type before using it.
             */
            private Object nbest;
            /**
             * Exposed through isFinalFlag rather than getFinalFlag, following the boolean getter
             * convention, and reads false until set.
             */
            private boolean finalFlag;
            private String sessionId;
            private String text;
            /**
             * The timing values are kept as strings rather than numbers, so any arithmetic needs
             * the caller to parse them first.
             */
            private String vadStartTime;
            private String vadEndTime;
            private String voiceDuration;
            /**
             * Object here, while ExtendResultBean declares its own segTime as String, so the two
             * fields are not interchangeable.
             */
            private Object segTime;
            /**
             * Null unless set, and then the only way to reach the raw text and the other extended
             * fields.
             */
            private ExtendResultBean extendResult;

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public Object getNbest() {
                return nbest;
            }

            public void setNbest(Object nbest) {
                this.nbest = nbest;
            }

            public boolean isFinalFlag() {
                return finalFlag;
            }

            public void setFinalFlag(boolean finalFlag) {
                this.finalFlag = finalFlag;
            }

            public String getSessionId() {
                return sessionId;
            }

            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getVadStartTime() {
                return vadStartTime;
            }

            public void setVadStartTime(String vadStartTime) {
                this.vadStartTime = vadStartTime;
            }

            public String getVadEndTime() {
                return vadEndTime;
            }

            public void setVadEndTime(String vadEndTime) {
                this.vadEndTime = vadEndTime;
            }

            public String getVoiceDuration() {
                return voiceDuration;
            }

            public void setVoiceDuration(String voiceDuration) {
                this.voiceDuration = voiceDuration;
            }

            public Object getSegTime() {
                return segTime;
            }

            public void setSegTime(Object segTime) {
                this.segTime = segTime;
            }

            public ExtendResultBean getExtendResult() {
                return extendResult;
            }

            public void setExtendResult(ExtendResultBean extendResult) {
                this.extendResult = extendResult;
            }

            public static class ExtendResultBean {

                private String rawText;
                private String property;
                private String tone;
                private String phoneseq;
                private String bgnoise;
                private String vadStart;
                private String vadEnd;
                private String segTime;
                /**
                 * Unlike its sibling fields this one is Object, so it may carry a value that is
                 * not a string.
                 */
                private Object sentDelayTime;

                public String getRawText() {
                    return rawText;
                }

                public void setRawText(String rawText) {
                    this.rawText = rawText;
                }

                public String getProperty() {
                    return property;
                }

                public void setProperty(String property) {
                    this.property = property;
                }

                public String getTone() {
                    return tone;
                }

                public void setTone(String tone) {
                    this.tone = tone;
                }

                public String getPhoneseq() {
                    return phoneseq;
                }

                public void setPhoneseq(String phoneseq) {
                    this.phoneseq = phoneseq;
                }

                public String getBgnoise() {
                    return bgnoise;
                }

                public void setBgnoise(String bgnoise) {
                    this.bgnoise = bgnoise;
                }

                public String getVadStart() {
                    return vadStart;
                }

                public void setVadStart(String vadStart) {
                    this.vadStart = vadStart;
                }

                public String getVadEnd() {
                    return vadEnd;
                }

                public void setVadEnd(String vadEnd) {
                    this.vadEnd = vadEnd;
                }

                public String getSegTime() {
                    return segTime;
                }

                public void setSegTime(String segTime) {
                    this.segTime = segTime;
                }

                public Object getSentDelayTime() {
                    return sentDelayTime;
                }

                public void setSentDelayTime(Object sentDelayTime) {
                    this.sentDelayTime = sentDelayTime;
                }
            }
        }
    }
}
