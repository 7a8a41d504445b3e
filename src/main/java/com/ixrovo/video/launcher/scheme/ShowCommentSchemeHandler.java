/*
 * Opens ShowCommentDetailActivity for a showComment scheme. The post id and comment type read from
 * params are passed as intent extras under the same key names. handleScheme needs a Context, and
 * the pageSource argument isn't passed on.
 */
package com.ixrovo.video.launcher.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.video.goods.commentView.ShowCommentDetailActivity;

import org.json.JSONObject;

public class ShowCommentSchemeHandler extends SchemeHandler {

    private static final String COMMENT_TYPE = "commentType";
    private static final String POST_ID = "postId";

    public ShowCommentSchemeHandler(Context context) {
        super(context);
    }

    private boolean toShowCommentActivity(Context context, JSONObject params, String pageSource) {
        String mCommentType;
        long mPostId;

        // No params name no comment type, which the page cannot open without: not consumed.
        if (params == null) {
            return false;
        }
        mCommentType = params.optString(COMMENT_TYPE);
        // Missing keys don't stop the launch: optLong gives 0 for postId and optString gives an
        // empty comment type.
        mPostId = params.optLong(POST_ID);

        Intent intent = new Intent(context, ShowCommentDetailActivity.class);
        intent.putExtra(POST_ID, mPostId);
        intent.putExtra(COMMENT_TYPE, mCommentType);

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity Context
        // such as the application, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        return true;
    }

    @Override
    @NonNull
    public HandleResult handleScheme(@Nullable JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = toShowCommentActivity(context, params, pageSource);
        }
        return new HandleResult(isConsume, "showComment");
    }
}
