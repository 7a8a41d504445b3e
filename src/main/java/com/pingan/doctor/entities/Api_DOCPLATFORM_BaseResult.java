/*
 * Error status fields. Here errorCode is a long, while Api_DOCPLATFORM_Result uses an int.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_BaseResult {

    public String errorMessage;
    public long errorCode;
    public boolean isSuccess;
    public String descErrorMessage;
}
