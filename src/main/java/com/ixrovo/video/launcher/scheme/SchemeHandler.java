/*
 * Base type for the scheme handlers. Each keeps the Context it was built with and implements
 * handleScheme to open a page, answering with a HandleResult that says whether it consumed the
 * scheme and gives its tag.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

abstract class SchemeHandler {
    private Context context;

    public SchemeHandler(Context context) {
        this.context = context;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    /**
     * json为空表示不需要传递参数
     */
    @NonNull
    public abstract HandleResult handleScheme(@Nullable JSONObject params, String pageSource);

    class HandleResult {
        boolean isConsume;
        String rnTag;

        public HandleResult(boolean isConsume, String rnTag) {
            this.isConsume = isConsume;
            this.rnTag = rnTag;
        }
    }
}
