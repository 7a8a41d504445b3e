/*
 * A plain holder for one referral medical record: its creator, the consumer it belongs to, text
 * content, image URLs and timestamps.
 */
package com.pingan.doctor.entities;

import java.util.List;

/**
 * 转诊病历
 * 
 */
public class MedicalRecord {
    public long id;
    public long creatorId;
    public String creatorFlag;
    public String creatorAvatar;
    public long consumerId;
    public String content;
    public List<String> imgUrls;
    public long gmtModified;
    public long gmtCreated;
}
