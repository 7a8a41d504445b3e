/*
 * Receives the config manager's lifecycle callbacks through one lazily created instance. Start,
 * finish and failure are only logged, business errors are ignored, and an account change is
 * rebroadcast inside the app as a user-changed Intent carrying the old and new ids.
 */
package com.ixrovo.mobileapi.dns;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.eventanalysis.debug.Logger;

public class ConfigInitializeCallback implements JkConfigManager.IConfigStat{
	
	private Context context = null;

	
	private ConfigInitializeCallback(Context context){
		this.context = context;
	}
	
	/**
	 * 获取单例
	 */
	private static ConfigInitializeCallback m_cbInstant = null;
	/**
	 * Only the context from the first call is stored; later calls return the same instance and
	 * ignore whatever context they pass.
	 */
	public static ConfigInitializeCallback GetInstant(Context context){
		if(m_cbInstant == null){
			synchronized(ConfigInitializeCallback.class){
				if(m_cbInstant == null)
					m_cbInstant = new ConfigInitializeCallback(context);
			}
		}
		return m_cbInstant;
	}

	@Override
	public void OnInitStart() {
		Logger.i("配置初始化开始...");
	}

	@Override
	public void OnInitFinish() {
		Logger.i("配置初始化完成");
	}

	@Override
	public void OnInitFailed() {
		Logger.i("配置初始化失败");
	}

	@Override
	public void OnBusinessError(String apiName, int errorCode) {
	}

	@Override
	public void OnAccountUpdate(long oldAccountId, long newAccountId) {
		// Without a context no broadcast is sent; receivers read the extras uid_old and uid_new as
		// longs.
		if(context != null){
			Intent intent = new Intent("com.ixrovo.mobileapi.ACTION_USER_CHANGED");
			intent.putExtra("uid_old", oldAccountId);
			intent.putExtra("uid_new", newAccountId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

}
