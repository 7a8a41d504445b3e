package com.pingan.doctor.ui.presenter;

import android.content.Context;

import com.pingan.doctor.R;

/**
 * Tells the no-permission screen which kind of content it stands for, from its title.
 */
public class NoAuthPresenter {
    private final Context mContext;

    public NoAuthPresenter(Context context) {
        mContext = context;
    }

    /** True when the title is the patient file's (患者档案). */
    public boolean isPatientFile(String title) {
        return title != null && title.equals(mContext.getString(R.string.patient_file));
    }
}
