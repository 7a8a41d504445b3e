/*
 * Dialog content that inflates view_welfare_entrance_dialog with an entrance image and a close
 * button, both routed to this view's onClick. Each tap is first recorded through CrashTrail, then
 * forwarded to the EntranceListener if one is set. setWelfareEntrance stores the entrance info and
 * loads its image with a color placeholder; an image tap is forwarded only after that info is set,
 * and a close tap passes whatever info is held.
 */
package com.ixrovo.videosdk.liveshow.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.pingan.doctor.R;


@Instrumented
public class WelfareEntranceDialogView extends RelativeLayout implements View.OnClickListener {
    private WelfareEntranceInfo entranceInfo;
    private ImageView entranceImageView;
    private ImageView closeView;
    private EntranceListener listener;

    public WelfareEntranceDialogView(Context context) {
        super(context);
        initView(context);
    }

    public WelfareEntranceDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelfareEntranceDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_welfare_entrance_dialog, this, true);
        this.entranceImageView = findViewById(R.id.welfare_entrance_img);
        this.closeView = findViewById(R.id.welfare_entrance_close);

        this.entranceImageView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
    }


    public WelfareEntranceInfo getInfo() {
        return entranceInfo;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, WelfareEntranceDialogView.class);
        // Taps with no listener set are recorded and otherwise ignored.
        if (this.listener == null) {
            return;
        }

        if (v.getId() == R.id.welfare_entrance_img) {
            if (this.entranceInfo != null) {
                this.listener.onEntranceClick(entranceInfo);
            }
        } else if (v.getId() == R.id.welfare_entrance_close) {
            // Unlike the image branch, this one does not check entranceInfo, so a close tap before
            // setWelfareEntrance passes null.
            this.listener.onCloseClick(entranceInfo);
        }
    }

    public void setListener(EntranceListener listener) {
        this.listener = listener;
    }

    public void setWelfareEntrance(@NonNull WelfareEntranceInfo entranceInfo) {
        this.entranceInfo = entranceInfo;

        // Size string "WxH" for the image service, using the 290dp width and 370dp height
        // dimensions.
        String size = getResources().getDimensionPixelSize(R.dimen.height_290dp) + "x" + getResources().getDimensionPixelOffset(R.dimen.height_370dp);
        ServiceManager.get().getImageService().displayImage(getContext(), this.entranceImageView, entranceInfo.entranceImage, size, R.color.color_fafafa);
    }

    /**
     * Callbacks made from onClick with the current entrance info.
     */
    public interface EntranceListener {
        void onEntranceClick(@NonNull WelfareEntranceInfo entranceInfo);

        void onCloseClick(@NonNull WelfareEntranceInfo entranceInfo);
    }
}
