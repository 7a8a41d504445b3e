/*
 * Implements the video settings by writing and reading values in MtcCallDb. Each setter returns
 * true only when the store call returns MtcConstants.ZOK.
 */
package com.zenrimex.cloud;

import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcConstants;

public class JCConfigImpl extends JCConfig {
    static final String TAG = JCConfigImpl.class.getSimpleName();

    JCConfigImpl() {
        call = new CallImpl();
    }

    class CallImpl implements Call {

        @Override
        public boolean setVideoArs(boolean b) {
            // Enabling stores a fixed bitrate of 0 and disabling stores 500; getVideoArs reports
            // true only when the stored value is 0.
            if (b) {
                if (MtcCallDb.Mtc_CallDbSetVideoArsFixBitrate(0) == MtcConstants.ZOK) {
                    return true;
                }
            } else {
                if (MtcCallDb.Mtc_CallDbSetVideoArsFixBitrate(500) == MtcConstants.ZOK) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean getVideoArs() {
            return MtcCallDb.Mtc_CallDbGetVideoArsFixBitrate() == 0;
        }

        @Override
        public boolean setVideoSmoothMode(boolean b) {
            if (b) {
                // On is stored as resolution control mode 1 and off as 0; getVideoSmoothMode
                // reports true only for 1, so any other stored mode reads as off.
                if (MtcCallDb.Mtc_CallDbSetResolutionControlMode(1) == MtcConstants.ZOK) {
                    return true;
                }
            } else {
                if (MtcCallDb.Mtc_CallDbSetResolutionControlMode(0) == MtcConstants.ZOK) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean getVideoSmoothMode() {
            return MtcCallDb.Mtc_CallDbGetResolutionControlMode() == 1;
        }
    }
}
