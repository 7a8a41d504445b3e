package com.pingan.doctor.ui.activities.referral.adapter.header;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.ArrayList;
import java.util.List;

//  tfs key to IItemView.
public class GridItemViewFactory {
    private static GridItemViewFactory mInstance;

    private GridItemViewFactory() {
    }

    /**
     * Built on the first call and reused after that; there is no locking around the null check.
     */
    public static GridItemViewFactory getInstance() {
        if (mInstance == null) {
            mInstance = new GridItemViewFactory();
        }
        return mInstance;
    }

    /**
     * Returns null, not an empty list, when keys is null or empty. Empty keys are skipped, so
     * ["a", "", "b"] gives two views.
     */
    public List<IItemView> tfsKeys2ItemViews(Context context, List<String> keys, int width) {
        int size = keys == null ? 0 : keys.size();
        if (size < 1) {
            return null;
        }
        List<IItemView> views = new ArrayList<>();
        for (String k : keys) {
            if (TextUtils.isEmpty(k)) {
                continue;
            }
            views.add(tfsKey2ItemView(context, k, width));
        }
        return views;
    }

    private native IItemView tfsKey2ItemView(Context context, String key, int widthP);
}
