/*
 * Thin static facade over the default greenrobot EventBus. Subscribers register and unregister on
 * that one shared bus. The typed post helpers build an event object from their arguments and pass
 * it to post, so each event reaches whichever subscribers are registered on the default bus when
 * it is posted.
 */
package com.pingan.papd.wrapper;

import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.event.CallStateEvent;
import com.pingan.doctor.event.DownloadEvent;
import com.pingan.doctor.event.IntegerEvent;
import com.pingan.doctor.event.WelcomeLaunchEvent;
import com.pingan.doctor.ui.task.ICallState;
import com.pingan.papd.entity.DataFromPush;

import de.greenrobot.event.EventBus;

public class EventBusWrapper {

	/**
	 * The default bus keeps a reference to the subscriber until unregister is called with the same
	 * instance, so each register needs a matching unregister.
	 */
	public static void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public static void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}

	public static void postDownloadEvent(int state, int progress, boolean isGreySacle) {
		DownloadEvent downloadEvent = new DownloadEvent(state, progress, isGreySacle);
		post(downloadEvent);
	}

	public static void postDownloadEvent(int state, int progress) {
		DownloadEvent downloadEvent = new DownloadEvent(state, progress);
		post(downloadEvent);
	}

	public static void postNewAppVersionEntity(NewAppVersionEntity event) {
		post(event);
	}

	public static void postCallStateEvent(ICallState.State state, ICallState.ErrorInfo errorInfo) {
		CallStateEvent callStateEvent = new CallStateEvent(state, errorInfo);
		post(callStateEvent);
	}

	public static void postWelcomLaunchEvent(int state, Object obj, int result_code) {
		WelcomeLaunchEvent welcomeLaunchEvent = new WelcomeLaunchEvent(state, obj, result_code);
		post(welcomeLaunchEvent);
	}


	/**
	 * Posts an IntegerEvent that carries only the value, by calling the private overload with both
	 * extras null.
	 */
	public static void postIntegerEvent(Integer val) {
		postIntegerEvent(val, null, null);
	}

	/**
	 * Chooses the IntegerEvent constructor by which extra is set. If both are non-null,
	 * dataFromPush is used and object is dropped.
	 */
	private static void postIntegerEvent(Integer val, DataFromPush dataFromPush, Object object) {
		if (dataFromPush == null && object == null)
			post(new IntegerEvent(val));
		else if (dataFromPush != null)
			post(new IntegerEvent(val, dataFromPush));
		else
			post(new IntegerEvent(val, object));
	}
}
