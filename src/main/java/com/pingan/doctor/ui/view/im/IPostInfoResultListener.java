/*
 * Declares one callback, doPost, with name, replace flag, message and timestamp.
 */
package com.pingan.doctor.ui.view.im;

public interface IPostInfoResultListener {
	void doPost(String name, boolean isReplace, String msg, long timeStamp);
}
