/*
 * A FrameLayout holding one ImageView for the operation picture, plus two views handed in from
 * outside: a guide TextView and a goods reminder group. Callers first store an operation with
 * checkOperation (live) or bindPosition (replay); both end in bind. After that, showIcon or
 * showGuide displays it. Which listener is set decides a tap on the slot: with a RemindListener
 * the tap toggles the goods reminder, and otherwise it opens the operation. The goods reminder is
 * allowed only while remindType is 1, showRemind is true and goods are set, and each setter
 * applies that rule again at once.
 */
package com.ixrovo.videosdk.liveshow.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.vod.video.BaseShowActivity;
import com.pingan.doctor.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The operation slot of a room's bottom bar: an icon for the operation position the server
 * configured, the guide text shown next to it and the goods reminder box. Clicks go to the page
 * through the listener set.
 */
public class LiveShowOperationHelper extends FrameLayout {

    /** The replay page's listener. */
    public interface OperationListener {
        void onShoppingClick(long code, int type, String text);

        void onOperationShown();

        void makeEvent(String eventTag, String tag, Map<String, Object> eventMap, String spinCode);
    }

    /** The live room's listener. */
    public interface RemindListener {
        void onRemindClick(long roomId, int recordId, String timeCode);

        void onRemindExpose();

        void makeEvent(String event, String ext, Map<String, Object> params, String spm);
    }

    /**
     * Milliseconds the guide text stays visible after showGuide.
     */
    private static final long GUIDE_DURATION = 5000L;

    private final BaseShowActivity host;
    private final ImageView iconView;
    private OperationListener operationListener;
    private RemindListener remindListener;

    private TextView remindTextView;
    private ViewGroup goodRemindView;
    // 1: the goods reminder box, otherwise the text reminder
    private int remindType = 1;
    private boolean showRemind = true;
    private Object remindGoods;

    private long operationId;
    private int operationType;
    private String operationName;
    private String operationImg;
    private String operationUrl;
    /**
     * Parameters sent with the exposure and click reports; each bind call replaces them.
     */
    private Map<String, Object> eventMap = new HashMap<>();

    /**
     * showGuide posts this on the view, and showOperation runs it directly. init removes it, and
     * so does each repost, so only the latest timer can hide the text.
     */
    private final Runnable hideGuide = new Runnable() {
        @Override
        public void run() {
            if (remindTextView != null) {
                remindTextView.setVisibility(View.GONE);
            }
        }
    };

    public LiveShowOperationHelper(BaseShowActivity host, Context context) {
        super(context);
        this.host = host;
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A RemindListener marks the live room, where a tap toggles the reminder; without one, the
        // tap opens the operation.
        setOnClickListener(v -> {
            if (remindListener != null) {
                toggle();
            } else {
                showOperation();
            }
        });
    }

    public void setListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public void setListener(RemindListener listener) {
        this.remindListener = listener;
    }

    public void setShoppingRemind(TextView textView, int marginRight) {
        setRemindTextView(textView);
        setMargin(textView, marginRight, -1);
    }

    public void setGoodRemind(ViewGroup layout, int marginBottom) {
        setRemindGoodView(layout);
        setMargin(layout, -1, marginBottom);
    }

    /**
     * A negative value keeps the current margin. Views whose layout params carry no margins are
     * left as they are.
     */
    private void setMargin(View view, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (right >= 0) {
            params.rightMargin = right;
        }
        if (bottom >= 0) {
            params.bottomMargin = bottom;
        }
        // Setting the params again makes the view lay out with the new margins.
        view.setLayoutParams(params);
    }

    public void setRemindTextView(TextView textView) {
        this.remindTextView = textView;
        if (textView != null) {
            // A tap on the guide text opens the operation whichever listener is set.
            textView.setOnClickListener(v -> showOperation());
        }
    }

    public void setRemindGoodView(ViewGroup layout) {
        this.goodRemindView = layout;
    }

    /** Puts the views back into the state the current data asks for. */
    public void init() {
        // Cancels any pending hide so that an old timer cannot act after the reset.
        removeCallbacks(hideGuide);
        if (remindTextView != null) {
            remindTextView.setVisibility(View.GONE);
        }
        updateGoodRemind();
    }

    public void refresh() {
        init();
    }

    public void setRemindType(int type) {
        this.remindType = type;
        updateGoodRemind();
    }

    public void setRemindGoodsVO(Object goods) {
        this.remindGoods = goods;
        updateGoodRemind();
    }

    public void setShowRemind(boolean show) {
        this.showRemind = show;
        updateGoodRemind();
    }

    private boolean goodRemindShowable() {
        return remindType == 1 && showRemind && remindGoods != null;
    }

    private void updateGoodRemind() {
        if (goodRemindView != null) {
            goodRemindView.setVisibility(goodRemindShowable() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike updateGoodRemind, this also reports the reminder as shown, and only when it is
     * allowed. It never hides the reminder.
     */
    public void showRemind() {
        if (goodRemindView != null && goodRemindShowable()) {
            goodRemindView.setVisibility(View.VISIBLE);
            if (remindListener != null) {
                remindListener.onRemindExpose();
            }
        }
    }

    public void hideRemind() {
        if (goodRemindView != null) {
            goodRemindView.setVisibility(View.GONE);
        }
    }

    /** The operation icon's click in the live room: shows or hides the goods reminder. */
    public void toggle() {
        // A visible reminder is hidden. A hidden but allowed one is shown and reported. With no
        // goods, the tap goes to onRemindClick with the host's room id and time code, or 0 and
        // null when there is no host.
        if (goodRemindView != null && goodRemindView.getVisibility() == View.VISIBLE) {
            hideRemind();
        } else if (goodRemindShowable()) {
            showRemind();
        } else if (remindListener != null) {
            remindListener.onRemindClick(host != null ? host.roomId : 0L, (int) operationId,
                    host != null ? host.timeCode : null);
        }
    }

    /**
     * Keeps the live room's operation position. True when it has something to show (an icon or a
     * name).
     */
    public boolean checkOperation(int positionId, long activityId, int actionType, String actionName,
                                  String actionImg, String actionUrl) {
        // Creates a new map each time, so the parameters of an earlier position do not carry over.
        eventMap = new HashMap<>();
        eventMap.put("positionId", positionId);
        eventMap.put("activityId", activityId);
        return bind(activityId, actionType, actionName, actionImg, actionUrl);
    }

    /** Keeps the replay's operation position; true when it has something to show. */
    public boolean bindPosition(int onState, long id, int positionType, String positionImg, String guideLanguage,
                                String positionTargetUrl, Map<String, Object> eventMap) {
        // The caller's map is used as it is and onState is put into it, so the caller's map gains
        // that key too.
        this.eventMap = eventMap != null ? eventMap : new HashMap<String, Object>();
        this.eventMap.put("onState", onState);
        // The guide text takes the place of the name. It is what showGuide displays, and together
        // with the picture it decides whether there is anything to show.
        return bind(id, positionType, guideLanguage, positionImg, positionTargetUrl);
    }

    private boolean bind(long id, int type, String name, String img, String url) {
        operationId = id;
        operationType = type;
        operationName = name;
        operationImg = img;
        operationUrl = url;
        // Example: no picture but the name "Shop" returns true; both empty returns false.
        return !TextUtils.isEmpty(img) || !TextUtils.isEmpty(name);
    }

    public void showIcon() {
        if (!TextUtils.isEmpty(operationImg)) {
            // Without a picture the icon is set to bg_null, but the slot is still made visible and
            // the exposure is still reported.
            ServiceManager.get().getImageService().displayImage(getContext(), iconView, operationImg, "", R.color.bg_null);
        } else {
            iconView.setImageResource(R.color.bg_null);
        }
        setVisibility(View.VISIBLE);
        if (operationListener != null) {
            operationListener.onOperationShown();
            operationListener.makeEvent("pajk_play_operation_exposure", "运营位-曝光", eventMap, null);
        }
    }

    /** Shows the operation's guide text for a few seconds, then hides it. */
    public void showGuide() {
        showIcon();
        // The guide needs both a text view and a name; otherwise only the icon shows.
        if (remindTextView != null && !TextUtils.isEmpty(operationName)) {
            remindTextView.setText(operationName);
            remindTextView.setVisibility(View.VISIBLE);
            // Removing any earlier pending hide restarts the five-second window on each call.
            removeCallbacks(hideGuide);
            postDelayed(hideGuide, GUIDE_DURATION);
        }
    }

    /** Opens the operation: its page when it names one, else the room's shopping list. */
    public void showOperation() {
        // If both listeners are set, both get the click report.
        if (remindListener != null) {
            remindListener.makeEvent("pajk_play_operation_click", "运营位-点击", eventMap, null);
        }
        if (operationListener != null) {
            operationListener.makeEvent("pajk_play_operation_click", "运营位-点击", eventMap, null);
        }
        // Only one target runs, in this order of priority: a url opens directly, then the replay
        // listener's shopping click, then the live room's reminder click.
        if (!TextUtils.isEmpty(operationUrl)) {
            ServiceManager.get().getSchemeService().operateScheme(getContext(), operationUrl);
        } else if (operationListener != null) {
            operationListener.onShoppingClick(operationId, operationType, operationName);
        } else if (remindListener != null) {
            remindListener.onRemindClick(host != null ? host.roomId : 0L, (int) operationId,
                    host != null ? host.timeCode : null);
        }
        // Hides the guide text at once after any tap. A posted copy that is still pending stays
        // queued and only hides it again.
        hideGuide.run();
    }
}
