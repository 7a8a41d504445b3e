/*
 * Carries one IM message together with an update flag, both set by the constructor.
 */
package com.pingan.doctor.event;

import com.pingan.im.core.model.MessageIm;

public class IMMessageEvent {
	public boolean update;
	public MessageIm data;

	public IMMessageEvent(boolean update, MessageIm data) {
		this.update = update;
		this.data = data;
	}
}
