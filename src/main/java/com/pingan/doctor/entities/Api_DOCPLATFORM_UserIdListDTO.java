/*
 * Holds a list of string ids together with a separately sent total.
 */
package com.pingan.doctor.entities;

import java.util.List;

public class Api_DOCPLATFORM_UserIdListDTO {

    public List<String> idList;
    public int total;

}
