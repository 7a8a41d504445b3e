package com.pingan.doctor.ui.update;

import android.content.Context;

import androidx.lifecycle.m;

import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.event.DownloadEvent;

/**
 * 应用升级实现类,通过LiveData发送新版本信息及{@link com.pingan.doctor.event.DownloadEvent}
 */
public class ObservableUpgradeAppImpl extends UpgradeAppImpl {
    /**
     * Both holders are final and created with the object, so the getters below never return null.
     * Callers can obtain them before any version check or download begins.
     */
    private final m<NewAppVersionEntity> mVersionLiveData = new m<>();
    private final m<DownloadEvent> mDownloadEventLiveData = new m<>();

    public ObservableUpgradeAppImpl(Context context) {
        super(context);
    }

    public m<DownloadEvent> getDownloadEventLiveData() {
        return this.mDownloadEventLiveData;
    }

    public m<NewAppVersionEntity> getVersionLiveData() {
        return this.mVersionLiveData;
    }

    @Override
    protected native void postDownloadEvent(DownloadEvent event);

    @Override
    native void postNewAppVersionEvent(NewAppVersionEntity appVersionEntity);

    @Override
    native void onCheckNewAppVersionError();


    @Override
    public native void downloadAPk();

    @Override
    protected native String getDownloadApkName();
}
