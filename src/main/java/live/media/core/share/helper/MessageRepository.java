/*
 * Keeps the share content set by setShareData, builds a plain-text ACTION_SEND intent from it in
 * preload, and in share opens the system chooser. The chooser reports the chosen target by
 * broadcasting ACTION_SHARED to this app's package, which the receiver from init turns into the
 * listener's onComplete. init must run before share for that completion to be heard, and release
 * unregisters the receiver and drops the listener.
 */
package live.media.core.share.helper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Shares a video through the system share sheet: title, description and link as text. The chosen
 * target is reported back through a broadcast, which counts as a completed share.
 */
public class MessageRepository {
    private static final String ACTION_SHARED = "live.media.core.share.action_shared";

    private final Context context;
    private final ShareStateCallback stateCallback;
    private ShareHelper.ShareListener shareListener;
    private BroadcastReceiver receiver;
    private String title;
    private String desc;
    private String imageUrl;
    private String link;
    private String pageName;
    /**
     * Cached built intent; setShareData clears it so the next preload rebuilds from the new data.
     */
    private Intent shareIntent;

    public MessageRepository(Context context, ShareStateCallback stateCallback) {
        this.context = context;
        this.stateCallback = stateCallback;
    }

    public void setShareResultListener(ShareHelper.ShareListener listener) {
        this.shareListener = listener;
    }

    public void init() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (shareListener != null) {
                    shareListener.onComplete();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION_SHARED));
    }

    /**
     * upLink is the link used instead of link when given; subTitle is used as the text when desc is
     * empty.
     */
    public void setShareData(String title, String desc, String imageUrl, String link, String upLink,
                             String subTitle, String pageName) {
        this.title = title;
        // For example an empty desc with subTitle "Watch now" stores "Watch now" as the text.
        this.desc = TextUtils.isEmpty(desc) ? subTitle : desc;
        this.imageUrl = imageUrl;
        this.link = TextUtils.isEmpty(upLink) ? link : upLink;
        this.pageName = pageName;
        this.shareIntent = null;
    }

    /** Builds the share content ahead of the tap. */
    public void preload() {
        // Built once per data set; repeated preload or share calls reuse the same intent.
        if (shareIntent != null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            // Newlines go only between non-empty parts, so title "A", an empty desc and link "L"
            // give "A\nL".
            text.append(text.length() > 0 ? "\n" : "").append(desc);
        }
        if (!TextUtils.isEmpty(link)) {
            text.append(text.length() > 0 ? "\n" : "").append(link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Custom extras carried alongside the text, not part of it.
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("page_name", pageName);
        shareIntent = intent;
    }

    public void share() {
        preload();
        // Request code 0 with FLAG_UPDATE_CURRENT means every share reuses one PendingIntent for
        // the chosen-target broadcast.
        PendingIntent chosen = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_SHARED).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent chooser = Intent.createChooser(shareIntent, title, chosen.getIntentSender());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public void release() {
        // The null check and reset let release run more than once; later calls only clear the
        // listener.
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            receiver = null;
        }
        shareListener = null;
    }
}
