/*
 * Keeps at most one side operation position on screen, as an image in the ad container.
 * updatePositions picks from the room's full list, and showShopping applies a single chat push.
 * Both go through show and hide, which share the currently shown position. The listener hears
 * onExpose only when the shown position's id changes, and onClick on each tap before the target
 * opens. Bottom positions are ignored throughout.
 */
package com.ixrovo.videosdk.liveshow.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.ixrovo.videosdk.entities.PositionVo;
import com.pingan.doctor.R;

import java.util.List;

/**
 * The room's side ad booth: the side (not bottom) operation position that is switched on, shown
 * as its picture in the ad frame; a tap opens its target.
 */
public class LiveAdManager {

    /**
     * Exposure and click callbacks, set through setListener; both are skipped while it is null.
     */
    public interface AdListener {
        void onExpose();

        void onClick();
    }

    private final Context context;
    private FrameLayout container;
    private AdListener listener;
    private ImageView adView;
    private PositionVo current;

    public LiveAdManager(Context context) {
        this.context = context;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** A position pushed in chat: switches its booth on or off. */
    public void showShopping(ChatShopping snippet) {
        if (snippet == null) {
            return;
        }
        PositionVo position = PositionVo.convertChatShopping2PositionVo(snippet);
        if (position == null || position.position == PositionVo.POS_BOTTOM) {
            return;
        }
        // An off push hides the booth only when it is for the shown id; an off push for any other
        // id is ignored.
        if (position.onState == PositionVo.STATE_ON) {
            show(position);
        } else if (current != null && current.id == position.id) {
            hide();
        }
    }

    /** The room's positions: the first side one switched on is shown, none hides the booth. */
    public void updatePositions(List<PositionVo> positions) {
        if (positions != null) {
            for (PositionVo position : positions) {
                // Unlike showShopping, this also needs a picture. From [bottom on, side off, side
                // on with picture], the third is shown.
                if (position != null && position.position != PositionVo.POS_BOTTOM
                        && position.onState == PositionVo.STATE_ON && !TextUtils.isEmpty(position.positionImg)) {
                    show(position);
                    return;
                }
            }
        }
        hide();
    }

    private void show(final PositionVo position) {
        // Without a container nothing changes, current included.
        if (container == null) {
            return;
        }
        // Computed before current is replaced, so re-showing the same id refreshes the picture and
        // click target without another exposure.
        boolean changed = current == null || current.id != position.id;
        current = position;
        if (adView == null || adView.getParent() != container) {
            adView = new ImageView(context);
            adView.setAdjustViewBounds(true);
            container.removeAllViews();
            container.addView(adView);
        }
        ServiceManager.get().getImageService().displayImage(context, adView, position.positionImg, "",
                R.drawable.welfare_activity_default);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            if (!TextUtils.isEmpty(position.positionTargetUrl)) {
                ServiceManager.get().getSchemeService().operateScheme(context, position.positionTargetUrl);
            }
        });
        container.setVisibility(View.VISIBLE);
        if (changed && listener != null) {
            listener.onExpose();
        }
    }

    private void hide() {
        // Clearing current makes the next show of any position count as a new exposure.
        current = null;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
