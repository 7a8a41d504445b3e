/*
 * Builds a share poster from a cover image, avatar, nickname, title and QR code, and writes it to
 * a JPEG file. setData binds the text and images into the inflated layout right away. save then
 * either reuses a cached QR code or requests one for the link URL, loads the QR image and draws
 * and saves the poster off the main thread. The worker reports the file name back through the
 * NoLeakHandler as message 1, and handleMessage turns it into onSuccess or onFail on the listener.
 * The handler is dropped on detach and recreated on attach.
 */
package com.ixrovo.videosdk.compoundimage;

import com.ixrovo.videosdk.utils.ScreenUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.QrCodeVO;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;

import com.ixrovo.videosdk.common.ShowRequestService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import com.pingan.doctor.R;

public class PosterDrawLayout extends LinearLayout implements NoLeakHandler.HandlerCallback {

    private View rootView;

    private Context context;

    /**
     * Carries the save result from the worker back to handleMessage; it is null while the view is
     * detached.
     */
    private NoLeakHandler handler;

    private LinearLayout posterContainer;
    private RoundCornerImageView posterPic;
    private ImageView qrCodeImage;
    private CircleImageView anchorAvatar;
    private TextView anchorNickname;
    private TextView liveShowTitle;

    /**
     * Bitmap size used in drawAndSave: screen width minus a 36dp margin on each side, by a fixed
     * height from the dimens.
     */
    private int layoutWidth;
    private int layoutHeight;

    private ShareImageData data;
    private PosterCallback listener;
    /**
     * Kept after the first successful request, so later save calls skip the network request.
     */
    private QrCodeVO qrCode;

    public PosterDrawLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosterDrawLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.handler = new NoLeakHandler(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_draw_canvas, this, true);

        findViews();
    }

    private void findViews() {
        posterContainer = rootView.findViewById(R.id.poster_container);
        posterPic = rootView.findViewById(R.id.poster_pic);
        qrCodeImage = rootView.findViewById(R.id.poster_qr_code);
        anchorAvatar = rootView.findViewById(R.id.anchor_avatar);
        anchorNickname = rootView.findViewById(R.id.anchor_nickname);
        liveShowTitle = rootView.findViewById(R.id.live_show_title);

        layoutWidth = ScreenUtil.getScreenWidth(context) -
                context.getResources().getDimensionPixelSize(R.dimen.margin_36dp) * 2;
        layoutHeight = context.getResources().getDimensionPixelSize(R.dimen.live_show_poster_total_height);

        String aLogLayoutSize = "drawLongPicture layout view = " + layoutWidth + " × " + layoutHeight;
    }

    private void requestQrCode(final String aLinkUrl) {
        ShowRequestService.getQrCode(context, aLinkUrl, new NetworkService.OnResponseListener<QrCodeVO>() {
            @Override
            public void onComplete(boolean success, QrCodeVO qrCodeVO, int statusCode, String errorMsg) {
                // Only status 0 with a non-empty QrCode goes on to load the image; any other
                // status or an empty result reports onFail.
                if (statusCode == 0) {
                    if (qrCodeVO != null && !TextUtils.isEmpty(qrCodeVO.QrCode)) {
                        qrCode = qrCodeVO;
                        loadQrCode(qrCodeVO.QrCode);
                    } else if (listener != null) {
                        listener.onFail();
                    }
                } else if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    private void bindData () {
        if (data == null) {
            return;
        }

        // Each field is applied only when non-empty, so an empty value leaves whatever the view
        // already shows.
        if (!TextUtils.isEmpty(data.coverUrl)) {
            ServiceManager.get().getImageService()
                    .displayImage(getContext(), posterPic, data.coverUrl, "303x170", R.drawable.ground_liebiaomoren);
        }

        if (!TextUtils.isEmpty(data.avatarUrl)) {
            ServiceManager.get().getImageService()
                    .displayImage(getContext(), anchorAvatar, data.avatarUrl, "100x100", R.drawable.ls_ic_head);
        }

        if (!TextUtils.isEmpty(data.nickname)) {
            anchorNickname.setText(data.nickname);
        }

        if (!TextUtils.isEmpty(data.title)) {
            liveShowTitle.setText(data.title);
        }
    }

    @Override
    public void handleMessage(Message aMsg) {
        switch (aMsg.what) {
            // saved poster file name, empty on failure
            case 1:
                Object aObj = aMsg.obj;
                // A payload that is not a String is ignored and no callback fires.
                if(aObj instanceof String ){
                    String fileName = (String) aObj;
                    if (listener != null) {
                        if (!TextUtils.isEmpty(fileName)) {
                            listener.onSuccess(fileName);
                        } else {
                            listener.onFail();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the container's drawing-cache bitmap as a JPEG at quality 100 into the share-picture
     * directory, named by the current time in milliseconds.
     */
    void drawAndSave () {
        // Enabling the cache lets getDrawingCache return the rendered container; if it is still
        // null, failure is reported at once with an empty name.
        posterContainer.setDrawingCacheEnabled(true);
        final Bitmap bitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);

        if (posterContainer.getDrawingCache() != null) {
            // Compression and disk writes run on AsyncTask's shared thread pool, so the calling
            // thread is not blocked.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    try {
                        Bitmap viewBitmap = posterContainer.getDrawingCache();
                        canvas.drawBitmap(viewBitmap, 0, 0, new Paint());
                        String picPath = ServiceManager.get().getStorageService()
                                .getDirPicShare(context.getApplicationContext());
                        // Example: picPath /pics/ and time 123 give /pics/123.jpg. The name is
                        // built by plain concatenation, so picPath needs a trailing separator for
                        // the file to land inside that directory.
                        String fileName = picPath + System.currentTimeMillis() +  ".jpg";

                        File file = new File(fileName);
                        try {
                            // Errors while creating the directory are ignored here; if it is still
                            // missing, opening the stream throws and the catch below reports
                            // failure.
                            if (!file.exists()) {
                                File dir = new File(picPath);
                                dir.mkdirs();
                            }
                        } catch (Exception e) {

                        }
                        String aLog1 = "fileName : " +fileName;
                        fos = new FileOutputStream(fileName);
                        boolean flag = viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        String aLog = "flag : " +flag;
                        fos.flush();

                        // If compress returns false, an empty name is sent, which handleMessage
                        // turns into onFail.
                        if (flag) {
                            // The handler is null if the view detached in the meantime; then no
                            // message is sent and the listener is not called.
                            if (handler != null) {

                                handler.obtainMessage(1, fileName).sendToTarget();
                            }
                        } else {
                            if (handler != null) {
                                handler.obtainMessage(1, "").sendToTarget();
                            }
                        }

                    } catch (Exception e) {
                        // Any exception while resolving the directory, opening the stream or
                        // compressing is also reported as an empty name.
                        String aLog = "aException : " +e.getMessage();
                        if (handler != null) {
                            handler.obtainMessage(1, "").sendToTarget();
                        }
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {

                            }
                        }
                    }
                }
            });
        } else {
            if (handler != null) {
                handler.obtainMessage(1, "").sendToTarget();
            }
        }
    }

    /**
     * Requires data with a non-empty linkUrl, otherwise it fails at once. With a cached QR code it
     * goes straight to loading the image; without one it requests a code first. Either path ends
     * in drawAndSave or onFail.
     */
    public void save() {
        if (data == null || TextUtils.isEmpty(data.linkUrl)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        if (qrCode != null && !TextUtils.isEmpty(qrCode.QrCode)) {
            loadQrCode(qrCode.QrCode);
        } else {
            requestQrCode(data.linkUrl);
        }
    }

    /**
     * Loads the QR image by URL. A failure reports onFail, while a cancelled load produces no
     * callback at all.
     */
    void loadQrCode(String aUrl) {

        ServiceManager.get().getImageService().loadImage(context.getApplicationContext(), aUrl, "", new ImageService.ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, int failReason, Throwable throwable) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The QR bitmap is set before drawAndSave so that the captured drawing cache can
                // include it.
                qrCodeImage.setImageBitmap(loadedImage);
                drawAndSave();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow nulls the handler, so it is recreated here when the view is
        // attached again.
        if (handler == null) {
            handler = new NoLeakHandler(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Dropping pending messages keeps a late save result from reaching the listener after
            // detach.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * onSuccess receives the full path of the saved JPEG; onFail carries no reason.
     */
    public interface PosterCallback {
        void onSuccess(String path);
        void onFail();
    }

    public void setData(ShareImageData data) {
        this.data = data;
        bindData();
    }

    public void setListener(PosterCallback listener) {
        this.listener = listener;
    }
}
