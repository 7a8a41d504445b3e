/*
 * Feeds prebuilt IItemView rows to BaseItemAdapter and declares IRowType.ROW_TYPE_COUNT row types,
 * matching the single TYPE_IMAGE views from GridItemViewFactory.
 */
package com.pingan.doctor.ui.activities.referral.adapter.header;

import android.content.Context;

import com.pingan.doctor.ui.adapter.multi.BaseItemAdapter;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.List;

public class ImageAdapter extends BaseItemAdapter {

    public ImageAdapter(Context context, List<IItemView> itemViews) {
        super(context, itemViews);
    }

    @Override
    protected int getRowTypeCount() {
        return IRowType.ROW_TYPE_COUNT;
    }

}
