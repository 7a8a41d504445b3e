/*
 * Holds a department id and name with a content string and a count.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultDataDTO {
    public long deptId;
    public String content;
    public int count;
    public String deptName;
}
