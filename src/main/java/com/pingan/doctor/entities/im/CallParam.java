/*
 * Holds display data for both sides of a call (nick names and photo URLs) plus the promoter type.
 * It is assembled through a Builder whose setters write into one instance that build() returns.
 */
package com.pingan.doctor.entities.im;

import com.pingan.doctor.entities.AbsEntity;

/***
 * 给系统im传的参数
 */
public class CallParam extends AbsEntity {
    private static final int PROMOTER_TYPE_SOCIAL_DOCTOR = 1;
    /**
     * Starts at 1 and the Builder has no setter for it, so every CallParam built here keeps
     * promoter type 1 unless the public field is assigned directly.
     */
    public int promoterType = PROMOTER_TYPE_SOCIAL_DOCTOR;
    public String fromNickName;
    public String fromPhotoUrl;
    public String toNickName;
    public String toPhotoUrl;

    public static class Builder {
        private CallParam mCallParam = new CallParam();

        public Builder() {
        }

        public Builder setFromPhotoUrl(String fromPhotoUrl) {
            mCallParam.fromPhotoUrl = fromPhotoUrl;
            return this;
        }

        public Builder setFromNickName(String fromNickName) {
            mCallParam.fromNickName = fromNickName;
            return this;
        }

        public Builder setToPhotoUrl(String toPhotoUrl) {
            mCallParam.toPhotoUrl = toPhotoUrl;
            return this;
        }

        public Builder setToNickName(String toNickName) {
            mCallParam.toNickName = toNickName;
            return this;
        }

        public CallParam build() {
            return mCallParam;
        }
    }

}
