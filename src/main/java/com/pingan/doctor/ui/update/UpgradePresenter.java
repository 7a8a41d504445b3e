package com.pingan.doctor.ui.update;

import android.content.Context;

/**
 * 升级Presenter
 */

class UpgradePresenter {
    /**
     * view层的接口对象
     */
    private final IUpgradeView mView;

    /**
     * The view is fixed for the presenter's lifetime. UpgradeAppDialog passes itself here.
     */
    UpgradePresenter(IUpgradeView iUpgradeView) {
        mView = iUpgradeView;
    }


    native void requestPermission(final Context context);


    private native void gotoAppSettingsActivity(Context context);
}
