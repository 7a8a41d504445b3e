package com.pingan.doctor.data;

import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.ui.update.IUpgradeApp;

/**
 * What the upgrade dialog needs from the app updater: the newest version info, the download state,
 * and starting the download or the install.
 */
public interface AppUpgrade {
    NewAppVersionEntity getAppNewVersionInfo();

    IUpgradeApp.LoadStatus getLoadStatus();

    void startDownloadApp();

    void installApp();
}
