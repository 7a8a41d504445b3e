/*
 * Abstract base for speech-recognition engines. createEngine maps an ASREngineType to the
 * getInstance of the matching subclass, passing the activity, audio type and callback through
 * unchanged. Subclasses supply starting with EngineParams, feeding audio bytes, three cancel
 * variants, a listening check, release and a record-permission check.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

import android.app.Activity;

import com.garnonia.pavc.crm.sdk.speech.library.asr.IRecordPermissionCallBack;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

/**
 * asr引擎抽象类
 *
 */
public abstract class AsrEngine{
	
	/**
	 * 引擎类型
	 */
	public enum ASREngineType{
		SDK,
		STREAM,
		FILE,
	}

	public static AsrEngine createEngine(ASREngineType type, Activity activity, AudioType audioType, IEngineCallback engineCallback) {
		switch (type) {
		case SDK:
			return AsrSDKEngine.getInstance(activity, audioType, engineCallback);
		case STREAM:
			return AsrStreamEngine.getInstance(activity, audioType, engineCallback);
		case FILE:
			return AsrFileEngine.getInstance(activity, audioType, engineCallback);
		// All three constants are handled above, so this branch is not reached; a null type throws
		// NullPointerException at the switch instead.
		default:
			return AsrSDKEngine.getInstance(activity, audioType, engineCallback);
		}
	}
	
	public abstract void begin(EngineParams engineParams);

	public abstract void writeStream(byte[] buffers);

	public abstract void cancelImmediately();

	public abstract void cancel();
	
	public abstract void softCancel();

    public abstract boolean isListening();
    
    public abstract void release();

	public abstract void checkRecordPermission(IRecordPermissionCallBack recordPermissionCallBack);
}
