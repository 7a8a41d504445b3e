package com.pingan.doctor.ui.model;

import android.content.Context;

import com.ixrovo.usercenter.R;

public class NoAuthModel {

    private Context mAppContext;

    public NoAuthModel(Context context) {
        // Holds the application context, so only app-wide resources are read through it.
        mAppContext = context.getApplicationContext();
    }

    public String getPatientFileTitle(){
        return mAppContext.getString(R.string.patient_file);
    }

}
