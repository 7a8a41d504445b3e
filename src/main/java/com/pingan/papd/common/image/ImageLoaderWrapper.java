/*
 * Loads an image as an ImageBuilder describes. It builds Universal Image Loader options from the
 * error and default resources, adds a rounded displayer when the circle flag is set, and passes
 * the URL, view and options to the library singleton. The options cache in memory and on disk and
 * honour EXIF orientation.
 */
package com.pingan.papd.common.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pingan.doctor.utils.ImImageViewUtil;

/**
 * 图片加载包装类
 */
public class ImageLoaderWrapper {

    /**
     * 按照ImageBuilder的配置加载图片
     * @param imageBuilder
     */
    public static void load(ImageBuilder imageBuilder) {
        // errorBGRes feeds both the empty-URI and failure placeholders, and defaultBGRes feeds the
        // loading placeholder.
        DisplayImageOptions.Builder builder = getDefaultDisplayImageOptionsBuilder(imageBuilder.getErrorBGRes(),
                imageBuilder.getDefaultBGRes());

        if (builder != null) {
            if (imageBuilder.isCircle()) {
                // A 1000-pixel corner radius rounds images with sides within 2000 pixels fully,
                // and a square one into a circle.
                builder.displayer(new RoundedBitmapDisplayer(1000)); // 圆角
            }
            ImageLoader loader = ImageLoader.getInstance();
            loader.displayImage(imageBuilder.getImageUrl(), imageBuilder.getImageView(), builder.build());
        }
    }

    /**
     * A resource of 0 falls back to ImImageViewUtil. For example, (0, 0) uses getImageErrorBG()
     * for an empty URI or a failure and getImageDefaultBG() while loading.
     */
    private static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder(int readBgRes, int defaultBgRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder
                .showImageOnLoading(defaultBgRes == 0 ? ImImageViewUtil.getImageDefaultBG() : defaultBgRes) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(readBgRes == 0 ? ImImageViewUtil.getImageErrorBG() : readBgRes)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(readBgRes == 0 ? ImImageViewUtil.getImageErrorBG() : readBgRes)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
;

        return builder;
    }

}
