/*
 * Displays a coupon's position image and keeps the ChatShopping item it came from, which getDate
 * returns. The layout is inflated with the activity resolved from the given context. The image
 * loads through the shared image service with the constructor context.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.pingan.doctor.R;


public class NewCouponView extends FrameLayout {
    private View rootView;
    private Context context;
    private Context activity;
    private ImageView couponImage;
    private ChatShopping coupon;

    public NewCouponView(@NonNull Context context) {
        this(context, null);
    }

    public ChatShopping getDate() {
        return coupon;
    }

    public void setDate(ChatShopping chatCoupon) {
        // Stored before loading, so getDate returns it even when no image service is available;
        // getDate returns null until the first call.
        coupon = chatCoupon;
        ImageService imageService = ServiceManager.get().getImageService();
        // Without an image service the previous image stays on screen.
        if (imageService != null) {
            imageService.displayImage(context, couponImage, coupon.positionImg, "", R.color.bg_null);
        }
    }

    public NewCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = DLContextUtils.getThisActivity(context);
        rootView = LayoutInflater.from(activity).inflate(R.layout.ls_new_coupon, this, true);
        couponImage = (ImageView) findViewById(R.id.iv_new_coupon);
    }

}
