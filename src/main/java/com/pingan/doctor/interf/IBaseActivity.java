package com.pingan.doctor.interf;

import android.content.Context;

/**
 * The activity functions that delegates (permission requests and the like) use.
 */
public interface IBaseActivity {
    void finish();

    void showLoadingView();

    void dismissLoadingView();

    Context getAppContext();
}
