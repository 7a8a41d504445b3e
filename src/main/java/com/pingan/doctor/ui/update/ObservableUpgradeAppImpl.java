/*
 * Upgrade logic whose version results and download events go into two LiveData objects instead of
 * the event bus. Callers observe getVersionLiveData and getDownloadEventLiveData. postValue is
 * used because download events come from the background download thread. LiveData keeps only the
 * latest value if several are posted before the main thread delivers them.
 */
package com.pingan.doctor.ui.update;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.event.DownloadEvent;

/**
 * 应用升级实现类,通过LiveData发送新版本信息及{@link com.pingan.doctor.event.DownloadEvent}
 */
public class ObservableUpgradeAppImpl extends UpgradeAppImpl {
    private final MutableLiveData<NewAppVersionEntity> mVersionLiveData = new MutableLiveData<>();
    private final MutableLiveData<DownloadEvent> mDownloadEventLiveData = new MutableLiveData<>();

    public ObservableUpgradeAppImpl(Context context) {
        super(context);
    }

    public MutableLiveData<DownloadEvent> getDownloadEventLiveData() {
        return this.mDownloadEventLiveData;
    }

    public MutableLiveData<NewAppVersionEntity> getVersionLiveData() {
        return this.mVersionLiveData;
    }

    @Override
    protected void postDownloadEvent(DownloadEvent event) {
        mDownloadEventLiveData.postValue(event);
    }

    @Override
    void postNewAppVersionEvent(NewAppVersionEntity appVersionEntity) {
        mVersionLiveData.postValue(appVersionEntity);
    }

    @Override
    void onCheckNewAppVersionError() {
        mVersionLiveData.postValue(new NewAppVersionEntity());
    }


    @Override
    public void downloadAPk() {
        super.downloadAPk();
    }

    @Override
    protected String getDownloadApkName() {
        // 文件名带上版本号，不同版本的安装包互不覆盖
        return "docapp_" + appVersionEntity.versionCode + ".apk";
    }
}
