/*
 * Single public boolean field named value, with no logic.
 */
package com.pingan.doctor.entities;

public class Api_BoolResp {
    public boolean value;
}
