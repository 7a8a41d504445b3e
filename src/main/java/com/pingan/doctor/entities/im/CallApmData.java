/*
 * Holds one call record for AbsApmData; the Builder copies promoterId from DoctorInfoManager and
 * receiverId from ImConst's call intent param at the moment new Builder() runs, so both must be
 * ready by then, and the setters add the error details afterwards.
 */
package com.pingan.doctor.entities.im;

import com.pingan.doctor.abs.AbsApmData;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.utils.ImConst;

public class CallApmData extends AbsApmData {
    /**
     * Stays -1 until setErrorType is called.
     */
    public int errorType = -1;
    public boolean isLoginFailed;
    public long promoterId;
    public long receiverId;

    public static class Builder {
        CallApmData mData;

        public Builder() {
            mData = new CallApmData() {
                {
                    promoterId = DoctorInfoManager.get().getDoctorInfo().userId;
                    receiverId = ImConst.get().getCallIntentParam().remoteUserId;
                }
            };
        }

        public Builder setErrorType(int errorType) {
            mData.errorType = errorType;
            return this;
        }

        public Builder setIsLoginFailed() {
            mData.isLoginFailed = true;
            return this;
        }

        public CallApmData build() {
            return mData;
        }
    }

}
