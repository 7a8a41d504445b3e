/*
 * Keeps a call state and runs a repeating task on the main thread that posts the state and error
 * info as an event, but only when onStart has just changed the state. onStart and onResume restart
 * the loop, and onPause stops it. onExit stops it and drops the shared instance, so the next
 * getInstance builds a fresh one starting at UNINIT.
 */
package com.pingan.doctor.ui.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pingan.papd.wrapper.EventBusWrapper;

/**
 * Polls on the main thread every MAX_LOOP_DELAY_TIEM ms and posts the current state and error info
 * once after onStart changes the state to INITED.
 */
public class SynchCallStateHandler implements ICallState {
	private static SynchCallStateHandler mInstance;
	private Handler mHandler;
	private SynchTask mSynchTask;
	private State mCallState = State.UNINIT;
	private boolean isChanged = false; // 状态是否发生变化
	private ErrorInfo mErrorInfo;
	
	private static final int MAX_LOOP_DELAY_TIEM = 5000; // 5秒轮询时间
	
	public static SynchCallStateHandler getInstance() {
		if (mInstance == null) {
			synchronized (SynchCallStateHandler.class) {
				mInstance = new SynchCallStateHandler();
			}
		}
		
		return mInstance;
	}
	
	public SynchCallStateHandler() {
		mSynchTask = new SynchTask();
		// Binds the handler to the main looper on either branch, so the polling task always runs
		// on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mHandler = new Handler();
		} else {
			mHandler = new Handler(Looper.getMainLooper());
		}
	}
	
	@Override
	public void onStart() {
		// Computed before the assignment: only a move into INITED from another state triggers an
		// event, and repeated calls while INITED post nothing.
		isChanged = mCallState != State.INITED;
		mCallState = State.INITED;
		// Clears any pending task first, so repeated starts keep a single loop instead of stacking
		// several.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.post(mSynchTask);
	}

	@Override
	public void onPause() {
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onExit() {
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		mInstance = null;
	}

	@Override
	public void onResume() {
		onStart();
	}

	@Override
	public State getSate() {
		return mCallState;
	}

	@Override
	public ErrorInfo getErrorInfo() {
		return mErrorInfo;
	}
	
	private void onProcess() {
		Log.d("wyg", "on process msg------------------>>");
		
		if (isChanged) {
			EventBusWrapper.postCallStateEvent(mCallState, mErrorInfo);
			isChanged = false;
		}
	}
	
	private class SynchTask implements Runnable {
		@Override
		public void run() {
			try {
				onProcess();
			} catch(Exception e) {
				Log.d("wyg", "process msg error", e);
			} finally {
				// Rescheduling in finally keeps the poll going every 5000 ms even when onProcess
				// throws.
				mHandler.postDelayed(mSynchTask, MAX_LOOP_DELAY_TIEM);
			}
		}
	}

}
