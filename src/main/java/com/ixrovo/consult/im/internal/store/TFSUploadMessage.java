/*
 * Pairs a message whose file may need uploading with the listener that receives its upload
 * Observable.
 */
package com.ixrovo.consult.im.internal.store;

import com.ixrovo.consult.im.msg.ImMessage;

public class TFSUploadMessage {
	public ImMessage imMessage;
	public TFSUploadFinishListener listener;

	public TFSUploadMessage(ImMessage imMessage, TFSUploadFinishListener listener) {
		this.imMessage = imMessage;
		this.listener = listener;
	}
}
