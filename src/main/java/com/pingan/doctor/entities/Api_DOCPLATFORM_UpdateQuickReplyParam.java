/*
 * Carries the id, text, sort order and business type of one quick reply.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_UpdateQuickReplyParam {
	public long quickReplyId;
	public String content;
	public int sortFactor;
	public int bizType;
}
