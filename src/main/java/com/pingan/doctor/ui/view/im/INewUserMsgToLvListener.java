/*
 * Declares one callback, doSend, that takes a name and a message string.
 */
package com.pingan.doctor.ui.view.im;

public interface INewUserMsgToLvListener {

	void doSend(String name, String msg);
}
