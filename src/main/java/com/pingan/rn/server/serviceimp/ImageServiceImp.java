/*
 * Loads images for the modules with Glide. The display methods hand the ImageView straight to
 * Glide. loadImage with a listener instead loads a Bitmap into a CustomTarget, sets it on the view
 * itself and reports start, completion, failure and cancellation. pendingTargets keeps at most one
 * such target per view, so a new load into a view cancels the one still pending there. Everything
 * else is forwarded to the bridge's DEFAULT.
 */
package com.pingan.rn.server.serviceimp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrovo.healthmodulebridge.model.DisplayImageConfig;
import com.ixrovo.healthmodulebridge.service.ImageService;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Images of the modules through Glide. Loads that report to a listener fetch a bitmap and set it
 * themselves; the operations the modules do not use are the bridge's fallback.
 */
public class ImageServiceImp implements ImageService {

    /**
     * Weak keys let an ImageView that is no longer referenced drop out of the map on its own; the
     * map is static, so it is shared by all instances.
     */
    private static final Map<ImageView, CustomTarget<Bitmap>> pendingTargets = new WeakHashMap<>();

    /**
     * Removes the entry only if it still belongs to this target. If view V has moved on to target
     * B, a late callback from the older target A finds B there and leaves it.
     */
    private void forgetTarget(ImageView view, CustomTarget<Bitmap> target) {
        if (view != null && pendingTargets.get(view) == target) {
            pendingTargets.remove(view);
        }
    }

    @Override
    public void displayImage(Context context, ImageView imageView, String url, String caller, int defaultRes) {
        // defaultRes serves as both placeholder and error image; caller is not used.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    @Override
    public void displayGifImage(Context context, ImageView imageView, String url, String caller, int defaultRes) {
        Glide.with(context).asGif().load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    @Override
    public void loadImage(Context context, final ImageView imageView, final String url, String caller,
                          final int defaultRes, final ImageLoadingListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        if (imageView != null) {
            // The previous target is taken out of the map before Glide clears it. Its
            // onLoadCleared callback then finds no entry of its own and leaves the map alone,
            // while its listener is told the load was cancelled.
            CustomTarget<Bitmap> previous = pendingTargets.remove(imageView);
            if (previous != null) {
                Glide.with(context).clear(previous);
            }
        }
        // With defaultRes 0 the view keeps what it showed. Otherwise the default image shows until
        // the bitmap arrives, and stays if the load fails, since onLoadFailed sets nothing on the
        // view.
        if (imageView != null && defaultRes != 0) {
            imageView.setImageResource(defaultRes);
        }
        final CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                forgetTarget(imageView, this);
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                }
                if (listener != null) {
                    listener.onLoadingComplete(url, imageView, resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                forgetTarget(imageView, this);
                if (listener != null) {
                    // The failure is reported with 0 and null; the error drawable Glide passes in
                    // is not forwarded.
                    listener.onLoadingFailed(url, imageView, 0, null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                forgetTarget(imageView, this);
                if (listener != null) {
                    listener.onLoadingCancelled(url, imageView);
                }
            }
        };
        if (imageView != null) {
            // The target is registered before the request starts, so that a load issued right
            // after this one can find and cancel it.
            pendingTargets.put(imageView, target);
        }
        Glide.with(context).asBitmap().load(url).into(target);
    }

    @Override
    public void loadImage(Context context, String url, String caller, ImageLoadingListener listener) {
        // With no view there is nothing to set or cancel. The application context ties the request
        // to the app's lifetime rather than to one screen.
        loadImage(context.getApplicationContext(), null, url, caller, 0, listener);
    }

    @Override
    public void loadImage(Context context, String imageUrl, String caller, DisplayImageConfig config, ImageLoadingListener listener) {
        DEFAULT.loadImage(context, imageUrl, caller, config, listener);
    }

    @Override
    public void loadCircleImage(Context context, ImageView imageView, String url, String caller, int defaultRes, ImageLoadingListener listener) {
        DEFAULT.loadCircleImage(context, imageView, url, caller, defaultRes, listener);
    }

    @Override
    public void loadLocalImage(Context context, ImageView imageView, String url) {
        DEFAULT.loadLocalImage(context, imageView, url);
    }

    @Override
    public void uploadImage2Public(File imgToUpload, ImageUploadCallback callback) {
        DEFAULT.uploadImage2Public(imgToUpload, callback);
    }

    @Override
    public void uploadImage2Private(File imgToUpload, ImageUploadCallback callback) {
        DEFAULT.uploadImage2Private(imgToUpload, callback);
    }

    @Override
    public String getTFSImageUrl() {
        return DEFAULT.getTFSImageUrl();
    }

    @Override
    public String downloadGif(Context context, String imageUrl, GifImageLoadingListener listener) {
        return DEFAULT.downloadGif(context, imageUrl, listener);
    }

    @Override
    public File downloadBitmapFromWeb(String imagePath, String picName, String picPath, boolean isSaveTemp) {
        return DEFAULT.downloadBitmapFromWeb(imagePath, picName, picPath, isSaveTemp);
    }

    @Override
    public void displayRoundImage(Context context, ImageView imageView, String url, float radius, String caller, int defaultRes) {
        DEFAULT.displayRoundImage(context, imageView, url, radius, caller, defaultRes);
    }
}
