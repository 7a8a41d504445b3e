/*
 * Holds one WelfareEntranceDialogView inside the container frame; it is created on first show and
 * registered with this manager as its listener. show hides the frame when the server marks the
 * entrance invisible, or when WelfareDataManager has it recorded as closed under the room id last
 * given to that data manager. Both the picture tap and the close tap end with the frame hidden.
 */
package com.ixrovo.videosdk.liveshow.welfare;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;

/**
 * Pops the welfare entrance up over the room. Tapping the picture opens the entrance's page; the
 * close button hides it and keeps it closed for this room.
 */
public class WelfareEntranceManager implements WelfareEntranceDialogView.EntranceListener {
    private final Context context;
    private final WelfareDataManager dataManager;
    private WelfareManager welfareManager;
    private FrameLayout container;
    private WelfareEntranceDialogView entranceView;

    public WelfareEntranceManager(Context context, WelfareDataManager dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }

    /**
     * Moving to a new container first takes the view out of the old one, so it can be added to the
     * new frame.
     */
    public void setContainer(FrameLayout container) {
        if (this.container != null && this.container != container
                && entranceView != null && entranceView.getParent() == this.container) {
            this.container.removeView(entranceView);
        }
        this.container = container;
    }

    public void setWelfareManager(WelfareManager welfareManager) {
        this.welfareManager = welfareManager;
    }

    public void show(@NonNull WelfareEntranceInfo info) {
        if (container == null) {
            return;
        }
        // A closed entrance stays hidden on every later show in the same room, because the flag is
        // kept in shared preferences under the room id and the activity id.
        if (!info.entranceIsVisible || dataManager.isEntranceClosed(info.outActivityId)) {
            hide();
            return;
        }
        if (entranceView == null) {
            entranceView = new WelfareEntranceDialogView(context);
            entranceView.setListener(this);
        }
        if (entranceView.getParent() != container) {
            // Removes any other child, so the entrance view is the frame's only content.
            container.removeAllViews();
            container.addView(entranceView);
        }
        entranceView.setWelfareEntrance(info);
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEntranceClick(@NonNull WelfareEntranceInfo entranceInfo) {
        // An empty url opens nothing, but the entrance is still hidden. It is not marked closed,
        // so a later show brings it back.
        if (!TextUtils.isEmpty(entranceInfo.entranceUrl)) {
            ServiceManager.get().getSchemeService().operateScheme(context, entranceInfo.entranceUrl);
        }
        hide();
    }

    @Override
    public void onCloseClick(@NonNull WelfareEntranceInfo entranceInfo) {
        if (entranceInfo != null) {
            dataManager.closeEntrance(entranceInfo.outActivityId);
        }
        hide();
    }
}
