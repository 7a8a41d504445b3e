/*
 * Vertical LinearLayout that inflates view_welfare_activity and shows one activity entry.
 * setWelfareActivityInfo stores the info, loads its image into the icon through the shared image
 * service with a default drawable, and sets the time text to the entry window as a start-end range
 * of hours and minutes.
 */
package com.ixrovo.videosdk.liveshow.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.WelfareActivityInfo;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.pingan.doctor.R;

public class WelfareActivityView extends LinearLayout {
    private ImageView iconView;
    private TextView timeView;
    private WelfareActivityInfo activityInfo;

    /**
     * One formatter per view, reused for both ends of the range; it formats in the default time
     * zone with Chinese locale conventions.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public WelfareActivityView(Context context) {
        super(context);
        initView(context);
    }

    public WelfareActivityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelfareActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_welfare_activity, this, true);
        setOrientation(VERTICAL);

        iconView = findViewById(R.id.welfare_icon);
        timeView = findViewById(R.id.welfare_time);
    }


    /**
     * The entry times are taken as epoch milliseconds; begin 10:00 and end 11:30 local time give
     * "10:00-11:30".
     */
    private String formatTimeRange(@NonNull WelfareActivityInfo entranceInfo) {
        return String.format("%s-%s", timeFormat.format(new Date(entranceInfo.entryBeginTime)), timeFormat.format(new Date(entranceInfo.entryEndTime)));
    }

    public WelfareActivityInfo getWelfareActivityInfo() {
        return activityInfo;
    }

    public void setWelfareActivityInfo(@NonNull WelfareActivityInfo activityInfo) {
        this.activityInfo = activityInfo;

        // Size string "WxH" passed to the image service; width rounds to the nearest pixel and
        // height truncates, so the two may differ by one.
        String size = getResources().getDimensionPixelSize(R.dimen.height_65dp) + "x" + getResources().getDimensionPixelOffset(R.dimen.height_65dp);
        ServiceManager.get().getImageService()
                .displayImage(getContext(), this.iconView,
                        this.activityInfo.image, size,
                        R.drawable.welfare_activity_default);
        this.timeView.setText(formatTimeRange(this.activityInfo));
    }
}
