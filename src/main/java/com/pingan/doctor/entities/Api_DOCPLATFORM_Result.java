/*
 * Serializable status with an int errorCode, an error message and a success flag.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;

public class Api_DOCPLATFORM_Result implements Serializable {

    public int errorCode;
    public String errorMessage;
    public boolean isSuccess;
}
