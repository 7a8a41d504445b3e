/*
 * Event payload naming the user who was invited to join.
 */
package com.pingan.doctor.zenrimex.api.model

data class Content(var inviteUserId: String)
