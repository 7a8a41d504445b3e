/*
 * Turns amounts in cents into yuan text with as few decimals as the value needs, either bare or
 * inside threshold string resources.
 */
package com.ixrovo.video.goods.utils;

import android.content.Context;

import com.ixrovo.video.goods.R;

public class CouponsUtils {

    /**
     * 获取折扣价
     * @param discountPrice 分为单位
     */
    public static String getDiscountPrice(long discountPrice) {
        String result;
        // Example: 1234 gives "12.34", 1230 gives "12.3" (last digit zero, tens not) and 1200
        // gives "12" by integer division.
        if(discountPrice % 10 > 0){
            result = String.format("%.2f", discountPrice / 100.0);
        }else {
            if(discountPrice % 100 > 0){
                result = String.format("%.1f", discountPrice / 100.0);
            }else {
                result = String.valueOf(discountPrice / 100);
            }
        }
        return result;
    }


    public static String getThresholdPrice(Context context, long discountPrice){
        // Zero or negative amounts yield the no-threshold string; otherwise the same three
        // precision cases pick which threshold string receives the amount.
        if (discountPrice <= 0)
            return context.getResources().getString(R.string.ls_video_shopping_no_threshold_coupon);
        if(discountPrice % 10 > 0){
            return context.getResources().getString(R.string.ls_video_shopping_threshold_2f,discountPrice / 100.0);
        }else {
            if(discountPrice % 100 > 0){
                return context.getResources().getString(R.string.ls_video_shopping_threshold_1f,discountPrice / 100.0);
            }else {
                return context.getResources().getString(R.string.ls_video_shopping_threshold_d,discountPrice / 100);
            }
        }
    }

}
