package com.pingan.doctor.entities;

/**
 * Quick reply item with content, an id and an int sort factor.
 */
public class Api_DOCPLATFORM_QuickReplyDTO {

    public String content;
    public long quickReplyId;
    public int sortFactor;
}
