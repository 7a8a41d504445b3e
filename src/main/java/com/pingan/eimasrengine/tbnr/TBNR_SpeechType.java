package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public enum  TBNR_SpeechType {
    TSR_ALAW_PCM(0x00), TSR_ULAW_PCM(0x01), TSR_LINEAR_PCM(0x02) , // buffer data type, byte
    TSR_ADPCM(0x03),                // buffer data type, byte
    /**
     * Uses the ordinal, not the code: TSR_LINEAR_PCM is ordinal 2, so 0x04 | 2 = 6. Reordering the
     * constants changes these codes.
     */
    TSR_RAW_16(0x04 | TSR_LINEAR_PCM.ordinal()),                // buffer data type, short
    /**
     * TSR_RAW_16 is ordinal 4, so 0x08 | 4 = 12.
     */
    TSR_16K_16(0x08 | TSR_RAW_16.ordinal()),                    // buffer data type, short
    TSR_MFCC(0x10),		     		// buffer data type, float
    TSR_MFCCPLP(0x11),		 		// buffer data type, float
    TSR_RASTAPLP(0x12),				// buffer data type, float
    TSR_WITHEAD(0x13),				// 含有头部信息
    /**
     * Ordinals 6 to 9 give 14, 15, 8 and 9 for these four.
     */
    TSR_MFCC_FE(0x08 | TSR_MFCC.ordinal()),			    // buffer data type, float
    TSR_MFCCPLP_FE(0x08 | TSR_MFCCPLP.ordinal()),	    // buffer data type, float
    TSR_RASTAPLP_FE(0x08 | TSR_RASTAPLP.ordinal()),	// buffer data type, float
    TSR_WITHEAD_FE(0x08 | TSR_WITHEAD.ordinal()),
    TSR_SILENCE(0x20), // 静音
    TSR_LOST(0x21), // 数据没有接收上来，通知TBNR
    ;

    private int nCode ;

    private TBNR_SpeechType( int _nCode ) {
        this.nCode = _nCode;
    }


    @Override
    public String toString() {
        return String.valueOf ( this.nCode );
    }
}
