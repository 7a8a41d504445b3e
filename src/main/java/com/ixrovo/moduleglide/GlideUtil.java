/*
 * Loads an image URL into an ImageView with Glide, scaled with fitCenter, decoded preferring
 * RGB_565, and showing the given drawable resource while loading.
 */
package com.ixrovo.moduleglide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void loadImage(Context c, ImageView iv, String imageUrl, int defaultImg){
        RequestOptions options = new RequestOptions();
        options.fitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(defaultImg);
        // The same options are set as the request manager's defaults for this context and also
        // applied to this one request.
        Glide.with(c)
                .setDefaultRequestOptions(options)
                .load(imageUrl)
                .apply(options)
                .into(iv);
    }
}
