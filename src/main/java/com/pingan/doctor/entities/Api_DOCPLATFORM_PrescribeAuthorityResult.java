/*
 * Holds a status, a prescribe flag, an int list of authorities and a jump URL.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_PrescribeAuthorityResult {

    public Api_DOCPLATFORM_Result baseResult;
    public int prescribeFlag;
    public int[] authorityList;
    public String jumpUrl;
}
