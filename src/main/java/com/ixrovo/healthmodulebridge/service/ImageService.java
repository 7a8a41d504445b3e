package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.healthmodulebridge.model.DisplayImageConfig;

import java.io.File;

public interface ImageService {


    /**
     * No-op fallback. Loads, displays and uploads do nothing and never call their listener or
     * callback, so code that waits for onLoadingComplete or onNextAccept never continues.
     */
    ImageService DEFAULT = new ImageService() {
        @Override
        public void loadImage(Context context, ImageView imageView, String url, String mType,
                              int placeHolderResId, ImageLoadingListener imageLoadingListener) {

        }

        @Override
        public void loadCircleImage(Context context, ImageView imageView, String url, String mType,
                                    int defaultRes, ImageLoadingListener imageLoadingListener) {

        }

        @Override
        public void loadLocalImage(Context context, ImageView imageView, String editSelectedFilePathUrl) {

        }

        @Override
        public void uploadImage2Public(File imgToUpload, ImageUploadCallback imageUploadCallback) {

        }

        @Override
        public void uploadImage2Private(File imgToUpload, ImageUploadCallback imageUploadCallback) {

        }

        // Overloads differ only by parameters. This one has no ImageView, so any result reaches
        // the caller only through the listener.
        @Override
        public void loadImage(Context context, String url, String mType,
                              ImageService.ImageLoadingListener imageLoadingListener) {

        }

        // The interface notes that this overload shows no default image on failure, so it should
        // not be used to display images directly.
        @Override
        public void loadImage(Context context, String imageUrl, String mType,
                              DisplayImageConfig imageConfig,
                              ImageLoadingListener listener) {

        }

        @Override
        public String getTFSImageUrl() {
            return null;
        }

        // Returns an empty string while the other fallback getters return null. Callers must treat
        // both "" and null as no result.
        @Override
        public String downloadGif(Context context, String url, GifImageLoadingListener listener) {
            return "";
        }

        // Returns null, so callers need a null check before using the File.
        @Override
        public File downloadBitmapFromWeb(String imagePath, String picName, String downloadPath, boolean isTfsPath) {
            return null;
        }

        @Override
        public void displayImage(Context context, ImageView imageView, String url,
                                 String mType, int defaultRes) {

        }

        @Override
        public void displayGifImage(Context context, ImageView imageView, String url,
                                    String mType, int defaultRes) {

        }

        // Arguments come in interface order: the fourth is the corner radius in pixels, the fifth
        // the caller string, the sixth the default resource.
        @Override
        public void displayRoundImage(Context context, ImageView imageView, String url,
                                      float cornerRadiusPixels, String transformId, int defaultRes) {

        }

    };

    /**
     * Per the method notes, the view may be null in onLoadingFailed and onLoadingComplete, so
     * implementations must check it before use.
     */
    interface ImageLoadingListener {
        /**
         * Is called when image loading task was started
         *
         * @param imageUri Loading image URI
         * @param view     View for image
         */
        public void onLoadingStarted(String imageUri, View view);

        /**
         * Is called when an error was occurred during image loading
         *
         * @param imageUri   Loading image URI
         * @param view       View for image (may be <b>null</b>)
         * @param reason     The reason code why image loading was failed
         * @param failReason The error of the failed loading
         */
        public void onLoadingFailed(String imageUri, View view, int reason, Throwable failReason);

        /**
         * Is called when image is loaded successfully (and displayed in View if View is specified).
         *
         * @param imageUri     Loaded image URI
         * @param view         View for image (may be <b>null</b>)
         * @param loadedBitmap Bitmap of loaded image
         */
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap);

        /**
         * Is called when image loading task was cancelled because View for image was reused in
         * newer task
         *
         * @param imageUri Loading image URI
         * @param view     View for image
         */
        public void onLoadingCancelled(String imageUri, View view);
    }

    /**
     * Unlike ImageLoadingListener, this listener gets no View and no failure cause, and completion
     * delivers a Drawable instead of a Bitmap.
     */
    interface GifImageLoadingListener {
        void onLoadingStarted(String imageUri);

        void onLoadingFailed(String imageUri);

        void onLoadingComplete(String imageUri, Drawable loadedDrawable);

        void onLoadingCancelled(String imageUri);
    }

    /**
     * Upload outcome: onNextAccept receives a String result on success, and onErrorAccept receives
     * the Throwable on failure.
     */
    interface ImageUploadCallback {

        /**
         * success do something
         */
        public void onNextAccept(String edFilePathUrl);

        /**
         * error do something
         */
        public void onErrorAccept(Throwable error);
    }

    /**
     * 加载网络图片 / 本地文件路径
     *
     * @param context              ApplicationContext
     * @param imageView            　目标ImageView
     * @param url                  图片URL / 本地文件path
     * @param caller               调用者
     * @param defaultRes           加载失败时展示的默认图片
     * @param imageLoadingListener 加载状态的listener
     */
    void loadImage(Context context, ImageView imageView, String url, String caller,
                   int defaultRes, ImageLoadingListener imageLoadingListener);

    /**
     * 加载图片 / 本地文件 可配置
     * 注意：当图片加载失败的时候，默认图案不会展示，所以不要通过此方法展示图片
     *
     * @param context        ApplicationContext
     * @param imageUrl       图片URL / 本地文件path
     * @param caller         调用者
     * @param config         DisplayImage的config
     * @param loadingListener imageLoadingListener
     */
    void loadImage(Context context, String imageUrl, String caller, DisplayImageConfig config,
                   ImageLoadingListener loadingListener);

    /**
     * 加载图片 / 本地文件
     *
     * @param context              ApplicationContext
     * @param url                  图片URL / 本地文件path
     * @param caller               调用者
     * @param imageLoadingListener 加载状态的listener
     */
    void loadImage(Context context, String url, String caller, ImageLoadingListener imageLoadingListener);

    /**
     * 加载网络图片 / 圆形变换
     *
     * @param context              ApplicationContext
     * @param imageView            　目标ImageView
     * @param caller               调用者
     * @param defaultRes           加载失败时展示的默认图片
     * @param imageLoadingListener 加载状态的listener
     */
    void loadCircleImage(Context context, ImageView imageView, String url, String caller,
                         int defaultRes, ImageLoadingListener imageLoadingListener);

    /**
     * 加载本地图片
     *
     * @param context  ApplicationContext
     * @param imageView 目标ImageView
     * @param url       图片本地地址
     */
    void loadLocalImage(Context context, ImageView imageView, String url);

    /**
     * 将本地图片上传至公有桶
     *
     * @param imgToUpload       本地图片地址
     * @param imageUploadCallback 上传回调接口
     */
    void uploadImage2Public(File imgToUpload, ImageUploadCallback imageUploadCallback);

    /**
     * 上传本地图片至私有桶
     *
     * @param imgToUpload       图片地址
     * @param imageUploadCallback 上传回调接口
     */
    void uploadImage2Private(File imgToUpload, ImageUploadCallback imageUploadCallback);

    /**
     * 获取TFS地址
     */
    String getTFSImageUrl();

    /**
     * 下载gif
     */
    String downloadGif(Context context, String imageUrl, GifImageLoadingListener listener);

    /**
     * 获取文件
     */
    File downloadBitmapFromWeb(String imagePath, String picName, String picPath, boolean isSaveTemp);

    /**
     * 展示图片
     */
    void displayImage(Context context, ImageView imageView, String url, String caller, int defaultRes);

    /**
     * 展示gif图片
     *
     * @param defaultRes 加载失败时展示的默认图片
     */
    void displayGifImage(Context context, ImageView imageView, String url, String caller, int defaultRes);

    /**
     * 网络图片加载圆角
     */
    void displayRoundImage(Context context, ImageView imageView, String url, float radius, String caller, int defaultRes);
}
