/*
 * Holds an error code that a web page reports as a string, and reads it as an int, using 0 when
 * the string fails Const.isInvalid.
 */
package com.pingan.doctor.manager;

import com.ixrovo.usercenter.utils.Const;

public class H5ReportError {
    public String code;

    public int getCode() {
        return Const.isInvalid(code) ? 0 : Integer.valueOf(code);
    }
}
