/*
 * Shows an album introduction made of an optional text block and an optional long image. An image
 * URL is turned into a size-limited URL, Glide downloads it to a file, and the file path goes to
 * the LargePicView, which decodes and stitches it in a background task. Region-decode failures
 * come back through the listener set in the constructor and are recorded as an event through the
 * helper from setEventHelperListener, so that helper must be set before an image loads for
 * failures to be recorded.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.utils.ImageUrlUtil;

import videosdk.res.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理专辑简介，包括超长图显示
 *
 */
public class AlbumIntroView extends LinearLayout implements NoLeakHandler.HandlerCallback {
    private Context activity;
    /**
     * Read once when the class loads and shared by every instance; it picks the resize spec in
     * setAlbumIntroImageUrl.
     */
    private static int maxDecodeSize = ImageSizeLimit.getMaxSize();
    private Context context;
    private View rootView;
    private LinearLayout rootLayout;//整个view的根view，用于切换visibility
    private LargePicView largePicView;//自定义ScrollView
    private TextView introTextView;      //专辑简介文字
    private String imageUrl;
    private String resizedImageUrl;
    private LiveShowUtils.EventListener eventHelper;

    public AlbumIntroView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The inflater uses the activity resolved from the given context, while Glide below uses
        // the raw context kept in the context field.
        activity = DLContextUtils.getThisActivity(context);
        this.context = context;
        new NoLeakHandler(this);
        imageUrl = "";
        rootView = LayoutInflater.from(activity).inflate(R.layout.ls_media_album_intro_view, this, true);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        largePicView = (LargePicView) rootView.findViewById(R.id.iv_big);
        introTextView = (TextView) rootView.findViewById(R.id.tv_album_intro);
        largePicView.setVisibility(View.GONE);
        largePicView.setDecodeErrorListener(new LargePicView.DecodeErrorListener() {
            @Override
            public void onDecodeRegionFailed(String path, int bitmapWidth, int bitmapHeight, int left, int top, int right, int bottom) {
                // This callback is invoked from LargePicView's decode task, so it runs off the
                // main thread; resizedImageUrl is null until an image URL has been set.
                if (resizedImageUrl == null) {
                    return;
                }
                if (eventHelper != null) {
                    // Every value is converted to a string, including the device API level, before
                    // the event is sent.
                    Map<String, Object> map = new HashMap<>();
                    map.put("imageUrl", String.valueOf(resizedImageUrl));
                    map.put("width", String.valueOf(bitmapWidth));
                    map.put("height", String.valueOf(bitmapHeight));
                    map.put("left", String.valueOf(left));
                    map.put("top", String.valueOf(top));
                    map.put("right", String.valueOf(right));
                    map.put("bottom", String.valueOf(bottom));
                    map.put("SDK_VERSION", String.valueOf(Build.VERSION.SDK_INT));
                    eventHelper.makeEvent("pajk_video_decode_long_image_error", "视频-加载长图错误", map);
                }
            }
        });
    }

    /**
     * 专辑简介可能是一段带字的图片，和文本，需要根据情况做处理
     * 此方法单独处理专辑简介中的图片，url为空时隐藏长图
     *
     * @param url 专辑简介图片地址
     */
    public void setAlbumIntroImageUrl(String url) {

        // An empty or null url hides the image and clears the remembered imageUrl.
        if(TextUtils.isEmpty(url)) {
            largePicView.setVisibility(GONE);
            imageUrl = "";
            return;
        }

        // The same URL in any letter case is skipped, e.g. "A.jpg" after "a.jpg" starts no new
        // load; an empty URL resets imageUrl so the same address can load again later.
        if(imageUrl.equalsIgnoreCase(url)) {
            return;
        }
        imageUrl = url;
        String resizedUrl;
        // With a limit of 4096 or less the spec is "<limit>x<limit>", e.g. 2048 gives "2048x2048";
        // a larger limit passes an empty spec.
        if (maxDecodeSize <= 4096) {
            resizedUrl = ImageUrlUtil.getResizedUrl(imageUrl, maxDecodeSize +"x"+maxDecodeSize);
        } else {
            resizedUrl = ImageUrlUtil.getResizedUrl(imageUrl, "");
        }
        resizedImageUrl = resizedUrl;

        RequestBuilder<File> requestBuilder = Glide.with(context).asFile();
        requestBuilder.load(resizedUrl);
        // The image is fetched as a file rather than a bitmap so LargePicView can region-decode it
        // from disk; the view is shown only once the file is ready, and hidden again if Glide
        // clears the target.
        requestBuilder.into(new CustomTarget<File>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                largePicView.setVisibility(View.GONE);
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                largePicView.setImagePath(resource.getAbsolutePath());
                largePicView.setVisibility(VISIBLE);
            }
        });
    }


    public void setAlbumIntroText(String introStr){
        // Null or empty text hides the text view; the image part is handled separately.
        if(!TextUtils.isEmpty(introStr)) {
            introTextView.setVisibility(VISIBLE);
            introTextView.setText(introStr);
        } else {
            introTextView.setVisibility(GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    public void setEventHelperListener(LiveShowUtils.EventListener eventListener) {
        this.eventHelper = eventListener;
    }

    /**
     * 同步根布局的显示状态
     */
    @Override
    public void setVisibility(int visibility) {
        // rootLayout is null until the constructor has inflated the layout, so earlier calls only
        // reach super. GONE (8) and VISIBLE (0) are mirrored onto the inner root; INVISIBLE leaves
        // it unchanged.
        if(rootLayout != null){
            if(8 == visibility) {
                rootLayout.setVisibility(GONE);
            } else if(visibility == 0) {
                rootLayout.setVisibility(VISIBLE);
            }
        }
        super.setVisibility(visibility);
    }
}
