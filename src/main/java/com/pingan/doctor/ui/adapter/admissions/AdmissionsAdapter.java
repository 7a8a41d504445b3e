/*
 * Adapter for admission message rows with a single declared row type. It starts with a null list,
 * and setList replaces the inherited list with IItemView rows.
 */
package com.pingan.doctor.ui.adapter.admissions;

import android.content.Context;

import com.pingan.doctor.ui.adapter.multi.BaseItemAdapter;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.List;

public class AdmissionsAdapter extends BaseItemAdapter {
    
    public AdmissionsAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected int getRowTypeCount() {
        return 1;
    }
    
    public void setList(List<IItemView> list) {
        this.mList = list;
    }
    
}
