/*
 * Contact entry with ids, name, avatar, memo texts, age and sex, a relation timestamp, and flags
 * for starred, system and group contacts.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_MessageFriend {

    public String memo;
    public int sex;
    public long createdRelation;
    public int patientAge;
    public int age;
    public long friendId;
    public boolean isSystemUser;
    public int contactGroupSize;
    public String memoDescription;
    public boolean isStaredFriend;
    public long doctorId;
    public String name;
    public String avatar;
    public boolean isContactGroup;
}
