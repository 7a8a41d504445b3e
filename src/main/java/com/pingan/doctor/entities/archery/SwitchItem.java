/*
 * One push switch: code, name, description, sort order, status and an actions string.
 */
package com.pingan.doctor.entities.archery;

public class SwitchItem {
    public String code;
    public String name;
    public String desc;
    public int sort;
    public int status;
    public String actions;
}
