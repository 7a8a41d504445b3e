/*
 * Opens InsuranceListActivity through the intent that its getIntent builds from the id, pageSource
 * and infoId in params. The scheme counts as consumed only when params carry a non-empty id and
 * getIntent returns an intent. handleScheme tags the result "showInsuranceList".
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.video.goods.insurance.InsuranceListActivity;

import org.json.JSONObject;

public class ShowInsuranceListSchemeHandler extends SchemeHandler {
    public ShowInsuranceListSchemeHandler(Context context) {
        super(context);
    }

    private boolean gotoInsuranceListActivity(Context context, @Nullable JSONObject params, String pageSource) {
        if(context==null || params == null){
            return false;
        }

        String id = params.optString("id");
        // The page source passed on comes from the pageSource key in params, not from the
        // pageSource argument. infoId defaults to 0 when missing.
        String infoPageSource = params.optString("pageSource");
        long infoId = params.optLong("infoId");
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Intent intent = InsuranceListActivity.getIntent(context, id, infoPageSource, infoId);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    @NonNull
    @Override
    public HandleResult handleScheme(@Nullable JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = gotoInsuranceListActivity(context, params, pageSource);
        }
        return new HandleResult(isConsume, "showInsuranceList");
    }
}
