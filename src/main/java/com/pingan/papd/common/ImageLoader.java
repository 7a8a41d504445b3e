/*
 * Shows a remote image in an ImageView through Universal Image Loader's singleton. The options
 * come from one shared helper: caching in memory and on disk, EXIF-aware orientation, and
 * placeholders for loading, empty URI and failure. A resource id of 0 means the app default from
 * ImImageViewUtil is used. The four-argument overload delegates to the five-argument one, and
 * loadCircleImage adds a rounded displayer to the same options.
 */
package com.pingan.papd.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pingan.doctor.utils.ImImageViewUtil;

public class ImageLoader {


    /**
     * 加载图片
     * @param c
     * @param v
     * @param url
     * @param readBgRes 图片加载失败时显示的背景
     */
    public static void loadImage(Context c, ImageView v, String url, int readBgRes){

        // Passing 0 as defaultBgRes makes the loading placeholder fall back to
        // ImImageViewUtil.getImageDefaultBG().
        loadImage(c,v,url,readBgRes,0);
    }

    /**
     * 加载图片
     * @param c
     * @param v
     * @param url
     * @param readBgRes 图片加载失败时显示的背景
     * @param defaultBgRes 加载图片时默认显示的背景
     */
    public static void loadImage(Context c, ImageView v, String url, int readBgRes, int defaultBgRes){

        DisplayImageOptions.Builder builder = getDefaultDisplayImageOptionsBuilder(readBgRes, defaultBgRes);


        DisplayImageOptions options = builder.build();

        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

        loader.displayImage(url, v, options);

    }

    /**
     * readBgRes drives both the empty-URI and the load-failure placeholder, and defaultBgRes
     * drives the loading placeholder. For example, (readBgRes 0, defaultBgRes R) shows R while
     * loading and getImageErrorBG() for an empty URI or a failed load.
     */
    private static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder(int readBgRes, int defaultBgRes){
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder
                .showImageOnLoading(defaultBgRes == 0? ImImageViewUtil.getImageDefaultBG() : defaultBgRes) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(readBgRes == 0? ImImageViewUtil.getImageErrorBG() : readBgRes)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(readBgRes == 0? ImImageViewUtil.getImageErrorBG() : readBgRes)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
                ;

        return builder;
    }


    /**
     * 加载圆角的图片
     * @param c
     * @param v
     * @param url
     * @param readBgRes
     * @param defaultBgRes
     */
    public static void loadCircleImage(Context c, ImageView v, String url, int readBgRes, int defaultBgRes){
        DisplayImageOptions.Builder builder = getDefaultDisplayImageOptionsBuilder(readBgRes, defaultBgRes);

        if(builder != null){

            // Corner radius of 1000 pixels; with RoundedBitmapDisplayer's rounding, an image whose
            // sides are within 2000 pixels comes out fully rounded, and a square one comes out as
            // a circle.
            builder.displayer(new RoundedBitmapDisplayer(1000)); // 圆角

            com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            // A fresh options object is built on each call, so the rounded displayer never leaks
            // into loadImage calls.
            loader.displayImage(url, v, builder.build());
        }

    }

}
