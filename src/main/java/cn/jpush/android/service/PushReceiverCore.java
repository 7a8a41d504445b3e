/*
 * Routes push-related broadcasts by their action. Proxy "notification received" intents are parsed
 * into entities and handed on. Package-install intents clear a stored record for the installed
 * package and cancel its notifications. Connectivity changes are only logged. Open and click
 * proxies are re-sent to the app under a permission. Each action first needs a non-null intent and
 * a successful JPush.init, and one lazily created instance is shared through getInstance.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.JPush;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.data.BasicEntity;
import cn.jpush.android.data.DbHelper;
import cn.jpush.android.helpers.JPushReportHelper;
import cn.jpush.android.helpers.ProtocolHelper;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.Logger;

public class PushReceiverCore{
	private static final String TAG = "PushReceiverCore";

	private static PushReceiverCore pushReceiver = null;

	private PushReceiverCore() {
	}

	/**
	 * The instance is created on the first call and returned unchanged afterwards.
	 */
	public static PushReceiverCore getInstance() {
		if (pushReceiver == null) {
			pushReceiver = new PushReceiverCore();
		}
		return pushReceiver;
	}

	public void onReceive(final Context context, final Intent intent) {
		final Context finalContext = context;
		if (intent == null) {
			Logger.ww(TAG, "Received null intent broadcast. Give up processing.");
			return;
		}

		String theAction;
		try {
			theAction = intent.getAction();
			Logger.dd(TAG, "onReceive - " + theAction);
		} catch (NullPointerException e) {
			Logger.ww(TAG, "Received no action intent broadcast. Give up processing.");
			return;
		}
	
		// Initialisation has to succeed before any branch runs; if it fails, the broadcast is
		// dropped without any other work.
		if (!JPush.init(context.getApplicationContext())) {
			return;// JPush init failed. Give up any operation!
		}
	
		// A null action and the refresh-regid action both end here with nothing done.
		if (theAction == null || "cn.jpush.android.intent.plugin.platform.REFRESSH_REGID".equals(theAction)) {
			return;
		}

		// The branches match on startsWith, so an action carrying extra text after these prefixes
		// still takes the branch.
		if (theAction.startsWith("cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY")) {
			if (ServiceInterface.isServiceStoped(context)) {
				Logger.w(TAG, "push has stoped");
				return;
			}
			// The type defaults to 0 when the extra is absent, and here it is only logged.
			int noti_type = intent.getIntExtra("notificaion_type", 0);
			Logger.d(TAG, "ACTION_NOTIFICATION_RECEIVED_PROXY   notification_type = "+ noti_type);

			String message = intent.getStringExtra("message");

			if (TextUtils.isEmpty(message)) {// Empty notification content, just
												// ignore it.
				Logger.ww(TAG, "Got an empty notification, don't show it!");
				return;
			}

			String sendId = intent.getStringExtra("senderId");
			String appId = intent.getStringExtra("appId");
			String msg_id = intent.getStringExtra("msg_id");
			// The message is combined with the app, sender and message ids; a null result means
			// nothing further is done with this notification.
			BasicEntity basicEntity = ProtocolHelper.preParseOriginalMsgMessage(finalContext,message, appId, sendId, msg_id);
			
			if (basicEntity == null) {
				Logger.w(TAG, "Transform notification content to BasicEntity failed!");
			} else {
				// The entity is flagged as a developer message before parseMsgMessage sees it.
				basicEntity.isDeveloperMessage = true;
				ProtocolHelper.parseMsgMessage(finalContext,basicEntity);
			}

		} else if (theAction.equals(Intent.ACTION_PACKAGE_ADDED)) { 
			String dataString = intent.getDataString();
			if (null != dataString) {
				// The data string has the form "package:<name>", and a trimmed length above 8
				// means something follows the 8-character prefix; for example, "package:com.a.b"
				// yields "com.a.b".
				if (dataString.trim().length() > 8&& dataString.startsWith("package:")) {// Should start with "package:"
					String appId = dataString.substring(8);
					// The returned string is read as comma-separated fields: message id, sender
					// id, then an optional override id.
					String overrideMsg = DbHelper.delUpTableForAppId(context,appId);
					try {
						if (!TextUtils.isEmpty(overrideMsg)) {
							String[] array = overrideMsg.split(",");
							if (array != null && array.length >= 1) {
								String msgID_Temp = array[0];
								// The first field is reported with result code 1002 before any
								// notification is cancelled.
								JPushReportHelper.reportMsgResult(msgID_Temp,1002, context);
								String sendID_temp = "";
								if (array.length >= 2) {
									sendID_temp = array[1];
								}
								String overrideID = "";
								if (array.length >= 3) {
									overrideID = array[2];
								}
								Logger.e(TAG, overrideID);
								String finalCancelMsgId = "";
								// The override id wins when present; "m1,s1,o1" cancels o1, while
								// "m1,s1" leaves the override empty and cancels m1.
								if (!TextUtils.isEmpty(overrideID)) {
									finalCancelMsgId = overrideID;
								} else {
									finalCancelMsgId = msgID_Temp;
								}

								NotificationHelper.cancelAllNotification(context,finalCancelMsgId);
							}
						}
					} catch (Exception e) {
						Logger.e(TAG, e.getMessage());
					}
				} else {
					Logger.ww(TAG,"Get wrong data string from intent: "+ dataString);
				}
			} else {
				Logger.ww(TAG,theAction + ": Get no data from intent.");
			}
		} else if (theAction.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {

			NetworkInfo networkInfo;

			networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (networkInfo == null) {
				Logger.w(TAG, "Not found networkInfo");
				return;
			}
			Logger.d(TAG, "Connection state changed to - " + networkInfo.toString());
			// State changes on MMS and SUPL networks are ignored.
			if (ConnectivityManager.TYPE_MOBILE_MMS == networkInfo.getType()|| ConnectivityManager.TYPE_MOBILE_SUPL == networkInfo.getType()) {
				Logger.d(TAG, "MMS or SUPL network state change, to do nothing!");
				return;
			}

			// The platform sets this extra to true when no network at all is connected; every
			// branch below only logs.
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);// If no any network connected, this extra is set to true.

			if (noConnectivity) {
				Logger.d(TAG, "No any network is connected");
			} else {
				if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
					Logger.d(TAG, "Network is connected.");
				} else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
					Logger.d(TAG, "Network is disconnected.");
				} else {
					Logger.d(TAG, "other network state - "+ networkInfo.getState() + ". Do nothing.");
				}
			}

		}else if (theAction.startsWith("cn.jpush.android.intent.NOTIFICATION_OPENED_PROXY")) {
			onNotificationOpen(finalContext,intent);
	 }else if(theAction.startsWith("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION_PROXY")){
	 
	 Logger.i(TAG,"Click notification action with extra: "+ intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"));
	 try{
		 // The click is re-sent with all original extras, scoped by the app's package as category
		 // and gated by that package's JPUSH_MESSAGE permission; a failure is only logged.
		 Intent broadcastIntent = new Intent("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION");
		 broadcastIntent.putExtras(intent.getExtras());
		 broadcastIntent.addCategory(context.getPackageName());
		 context.sendBroadcast(broadcastIntent, context.getPackageName() + ".permission.JPUSH_MESSAGE");
	 }catch(Throwable e){
		 Logger.ww(TAG, "Click notification sendBroadcast :"+e.getMessage());
	 }
	
}

	}

	
	/**
	 * Reports the open unless the notification type is "1". Then it either starts the main
	 * activity, when no receiver declares the opened action, or re-sends the extras as an opened
	 * broadcast.
	 */
	public void onNotificationOpen(Context context,Intent intent ){

			String pushId = intent.getStringExtra("cn.jpush.android.MSG_ID");
			if (!TextUtils.isEmpty(pushId)) {
				String strNType = intent.getStringExtra("cn.jpush.android.NOTIFICATION_TYPE");
				Logger.d(TAG, "strNType = " + strNType);
				int noti_type = 0;// developer's
				// Only the exact string "1" gives type 1; a null or any other value counts as 0
				// and leads to a report with code 1000.
				if (null != strNType && "1".equals(strNType)) {
					noti_type = 1;
				}
				if (1 != noti_type) {
					JPushReportHelper.reportMsgResult(pushId, 1000, context);
				}
			}

			if (!AndroidUtil.hasReceiverIntentFilter(context,"cn.jpush.android.intent.NOTIFICATION_OPENED", true)) {// No receiver defined, open an Activity to just trigger opening main Activity.
				Logger.dd(TAG, "No ACTION_NOTIFICATION_OPENED defined in manifest, open the default main activity");
				AndroidUtil.startMainActivity(context);
			} else {
				Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
				Bundle bundle = null;
				String sendTo = "";
				try {
					bundle = intent.getExtras();
					i.putExtras(bundle);

					sendTo = intent.getStringExtra("app");
					// The "app" extra chooses the category and the permission prefix, and it falls
					// back to this package; setPackage limits delivery to this package's
					// components.
					if (TextUtils.isEmpty(sendTo)) {// No target app given, send to this package.
						sendTo = context.getPackageName();
					}
					i.addCategory(sendTo);
					i.setPackage(context.getPackageName());
					Logger.i(TAG, "Send broadcast to app: "+ sendTo);
					context.sendBroadcast(i,sendTo+".permission.JPUSH_MESSAGE");
				} catch (Throwable e) {
					Logger.ww(TAG,"onNotificationOpen sendBrocat error:"+ e.getMessage());
					AndroidUtil.tryAgainSendBroadcast(context, i, sendTo+ ".permission.JPUSH_MESSAGE");
				}
		}
		
	}
	
	
}
