/*
 * Queues gift messages and shows them one at a time as a sliding banner on a RelativeLayout that
 * the caller supplies. handleChatMessage appends to a first-in-first-out queue and starts playback
 * only when no banner is showing. playNext takes the next message, parses the gift, adds a banner
 * and schedules its removal after SHOW_TIME, and that callback plays the next one. The shared
 * instance keeps the last root and context it was given until release clears them and cancels
 * pending removals.
 */
package app.live.show.room.chat.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.videosdk.entities.ChatGift;

import java.util.LinkedList;

/**
 * Plays the room's gift animations one after another: a banner "nick 送出 gift xN" slides in over
 * the page's animation layer and leaves after a moment.
 */
public class ChatMessageHandler {
    /**
     * How long each banner stays, counted from its start and including the 400ms slide-in; three
     * queued gifts take about 7.5 seconds.
     */
    private static final long SHOW_TIME = 2500L;
    private static ChatMessageHandler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<MessageDd> queue = new LinkedList<>();
    private RelativeLayout root;
    private Context context;
    /**
     * Non-null while a banner is on screen; it is the flag that holds new messages in the queue.
     */
    private View current;

    public static synchronized ChatMessageHandler getInstance() {
        if (instance == null) {
            instance = new ChatMessageHandler();
        }
        return instance;
    }

    public void handleChatMessage(Activity activity, Context context, RelativeLayout root, MessageDd message) {
        // Messages for a finishing activity are dropped; a null activity is allowed.
        if (root == null || message == null || (activity != null && activity.isFinishing())) {
            return;
        }
        // Each call replaces root and context, so queued banners appear on the latest layer.
        this.root = root;
        this.context = context;
        queue.addLast(message);
        // While a banner is showing, the message waits for the delayed callback to play it.
        if (current == null) {
            playNext();
        }
    }

    private void playNext() {
        MessageDd message = queue.pollFirst();
        if (message == null || root == null) {
            return;
        }
        ChatGift gift = null;
        try {
            // Text that cannot be parsed counts as no gift.
            gift = ChatGift.deserialize(message.msgText);
        } catch (Exception e) {
        }
        if (gift == null) {
            // A message without a gift is skipped, and the next queued one plays instead.
            playNext();
            return;
        }
        TextView banner = new TextView(context);
        String nick = TextUtils.isEmpty(message.nickName) ? String.valueOf(message.fromId) : message.nickName;
        // Example: presentCount 0 shows "x1" and presentCount 3 shows "x3"; an empty nickname
        // falls back to fromId.
        banner.setText(nick + " 送出 " + gift.presentName + " x" + Math.max(1, gift.presentCount));
        banner.setTextColor(Color.WHITE);
        banner.setTextSize(16);
        banner.setBackgroundColor(Color.parseColor("#B3FF6F00"));
        // 8dp vertical padding, doubled to 16dp on the sides.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        banner.setPadding(pad * 2, pad, pad * 2, pad);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(banner, params);
        current = banner;

        AnimationSet in = new AnimationSet(true);
        // Slides in from one layer width to the left; a root that is not yet laid out has width 0,
        // so the banner only fades in.
        in.addAnimation(new TranslateAnimation(-root.getWidth(), 0, 0, 0));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setDuration(400);
        banner.startAnimation(in);
        // Removes the banner and chains on to the next queued message.
        handler.postDelayed(() -> {
            if (root != null && current != null) {
                root.removeView(current);
            }
            current = null;
            playNext();
        }, SHOW_TIME);
    }

    /** Drops what is queued and on screen, when the page goes away. */
    public void release() {
        // Cancels the pending removal so the chain stops; with root null, any later playNext
        // returns at once.
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        if (root != null && current != null) {
            root.removeView(current);
        }
        current = null;
        root = null;
        context = null;
    }
}
