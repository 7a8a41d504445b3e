/*
 * Pairs a call state with its error details; the empty constructor leaves both fields null.
 */
package com.pingan.doctor.event;

import com.pingan.doctor.ui.task.ICallState;

public class CallStateEvent {
	public ICallState.State mState;
	public ICallState.ErrorInfo mErrorInfo;
	
	public CallStateEvent(){}
	public CallStateEvent(ICallState.State state, ICallState.ErrorInfo info){
		mState = state;
		mErrorInfo = info;
	}
}
