/*
 * Holds a star tag record that ties a user id to a doctor id.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_StarTagInfo {
	public long id;
	public long userId;
	public long doctorId;
}
