/*
 * Posts a notification for each broadcast received, titled with the "info" extra and keyed by the
 * "id" extra. Tapping the notification brings the app's launch activity to the front. The same id
 * serves as both the pending-intent request code and the notification id, so a broadcast that
 * repeats an id replaces the notification already shown under it.
 */
package com.pingan.doctor.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixrovo.im.core.xmpp.R;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
	private int id;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String info = bundle.getString("info");
		// The long extra is narrowed to int, so only its low 32 bits are kept, and a missing id
		// reads as 0.
		id = (int) bundle.getLong("id");
		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intentTarget = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// If the package has no launcher activity, the tap target falls back to an empty intent.
		if (intentTarget == null) {
			intentTarget = new Intent();
		}
		intentTarget.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				intentTarget, PendingIntent.FLAG_UPDATE_CURRENT
						| PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(info).setContentText("").setContentIntent(contentIntent).setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,"6")).setVibrate(new long[] { 0, 100, 200, 300 }).build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notiManager.notify(id, notification);
	}

}
