/*
 * Carries what starting a call needs: the remote user id, whether it is video, the consult id and
 * the CallParam for the IM side. The Builder sets each field on one instance, and build() hands
 * that instance back.
 */
package com.pingan.doctor.entities.im;

import com.pingan.doctor.entities.AbsEntity;

/***
 * 发起通话需要传入的参数
 */
public class CallIntentParam extends AbsEntity {
    public long remoteUserId;
    public boolean isVideo;
    public long consultId;
    public CallParam callParam;

    public static class Builder {
        /**
         * There is one instance per Builder and build() returns it as is, so setters called after
         * build() change a param already handed out.
         */
        private CallIntentParam mParam = new CallIntentParam();

        public CallIntentParam build() {
            return mParam;
        }

        public Builder setRemoteUserId(long remoteUserId) {
            mParam.remoteUserId = remoteUserId;
            return this;
        }

        public Builder setIsVideo(boolean isVideo) {
            mParam.isVideo = isVideo;
            return this;
        }

        public Builder setConsultId(long consultId) {
            mParam.consultId = consultId;
            return this;
        }

        public Builder setCallParam(CallParam callParam) {
            mParam.callParam = callParam;
            return this;
        }
    }
}
