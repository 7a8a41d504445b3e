/*
 * Maps result names to the native integer codes 0, -1 and -2; toString prints the code, so
 * TBNR_ERROR_COMMON prints as "-1" rather than its name.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public enum TBNR_Error {
    TBNR_SUCCESS(0),			// 0.成功
    TBNR_ERROR_COMMON(-1),			// -1.错误
    TBNR_ERROR_LICENSE_INVALID(-2),			// license无效
    ;

    private int nCode ;

    private TBNR_Error( int _nCode) {
        this.nCode = _nCode;
    }


    public String toString() {
        return String.valueOf ( nCode );
    }
}
