/*
 * Builds an Intent for ShowGoodsActivity that carries the goods content, then launches it.
 * showGoods can first register a response listener in ShowGoodsConfig, and it calls
 * showGoodsDialog only when content is present.
 */
package com.ixrovo.video.goods.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.ShowGoodsActivity;
import com.ixrovo.video.goods.entities.ShowGoodsContent;

public class ShowGoodsUtils {
    public static final Intent getShowGoodsIntent(Context context, ShowGoodsContent showGoodsContent) {
        Intent intent = new Intent(context, ShowGoodsActivity.class);
        // With null content, the Intent carries no extras at all.
        if (showGoodsContent != null) {
            intent.putExtra("show_goods", showGoodsContent);
            intent.putExtra("rnTag", "showGoods");
        }

        return intent;
    }

    public static void showGoods(Context context, ShowGoodsContent showGoodsContent) {
        showGoods(context, showGoodsContent, null);
    }

    public static void showGoodsDialog(Context context, ShowGoodsContent showGoodsContent) {
        if (context != null) {
            Intent intent = getShowGoodsIntent(context, showGoodsContent);
            boolean isActivity = context instanceof Activity;
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);

            // The bottom slide animation must be set after startActivity, and only an Activity can
            // override it.
            if (isActivity) {
                ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        }
    }

    public static void showGoods(Context context, ShowGoodsContent showGoodsContent, OnShowGoodsResponseListener listener) {
        // Null content leaves the previously stored listener untouched and starts nothing.
        if (showGoodsContent != null) {
            ShowGoodsConfig.getInstance().setResponseListener(listener);
            showGoodsDialog(context, showGoodsContent);
        }
    }
}
