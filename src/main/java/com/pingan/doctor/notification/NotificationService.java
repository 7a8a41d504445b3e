/*
 * IntentService that posts push notifications. getIntent packs a message id, type and JSON payload
 * into an intent with the show action. onHandleIntent unpacks that intent on the service's worker
 * thread, maps it through NotificationInfoFactory to an INotification and posts it. The static
 * showNotification skips a null INotification or a null built notification, and otherwise posts
 * under the notification's id.
 */
package com.pingan.doctor.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationService extends IntentService {

    private static final String ACTION_SHOW_NOTIFICATION = "com.pingan.doctor.notification_Action.SHOW";

	private static final String EXTRA_MSG_ID = "msg_id";
    private static final String EXTRA_MSG_TYPE = "msg_type";
	private static final String EXTRA_DATA_JSON = "key_data_json";

	public NotificationService() {
		this("NotificationService");
	}

	public NotificationService(String name) {
		super(name);
	}

    @Override
    protected void onHandleIntent(Intent intent) {
    	// Intents with any other action are ignored.
    	if (ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
        	long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0);
	        // A missing type reads as -1, which falls through to DefaultNotification.
	        int msgType = intent.getIntExtra(EXTRA_MSG_TYPE, -1);
			String dataJson = intent.getStringExtra(EXTRA_DATA_JSON);

			// MsgInfo is an inner class, so it can only be created with a service instance, as it
			// is here.
			MsgInfo msgInfo = new MsgInfo(msgId, msgType, dataJson);
			INotification ni = NotificationInfoFactory.createPushNotification(msgInfo);
        	showNotification(this, ni);
        }
    }

    public static Intent getIntent(long msgId, int msgType, String dataJson) {
        Intent intent = new Intent(ACTION_SHOW_NOTIFICATION);
		intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_MSG_TYPE, msgType);
        intent.putExtra(EXTRA_DATA_JSON, dataJson);
        return intent;
    }

	public static void showNotification(Context context, INotification ni) {
		if (ni != null) {
			NotificationManager nm = getNotificationManager(context);
			Notification notification = NotificationFactory.createNotification(context, ni);
			if (notification != null) {
				Log.d("NotificationService", "showScheduleNotification-----------id---" + ni.getNotificationId());
				// Reusing an id replaces the notification already shown under it.
				nm.notify(ni.getNotificationId(), notification);
			}
		}
	}

	public static NotificationManager getNotificationManager(Context context) {
		if (context == null) {
			throw new NullPointerException("Context can not null!");
		}
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public class MsgInfo {
		long msgId;
		int msgType;
		String dataJson;

		public MsgInfo(long msgId, int msgType, String dataJson) {
			this.msgId = msgId;
			this.msgType = msgType;
			this.dataJson = dataJson;
		}
	}
}
