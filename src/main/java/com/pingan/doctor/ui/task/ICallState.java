/*
 * Defines the lifecycle calls a call-state source must handle, plus its current state and error
 * details.
 */
package com.pingan.doctor.ui.task;

public interface ICallState {
	static enum State{UNINIT, INITED, WAITING, CALLING, STOP, ERROR};
	
	static class ErrorInfo {
		public int code;
		public String errorMsg;
	}
	
	void onStart();
	
	void onPause();
	
	void onExit();
	
	void onResume();
	
	State getSate();

	ErrorInfo getErrorInfo();
}
