package rnkit.common.plugin.consult.app;

import com.facebook.react.bridge.WritableMap;
import com.ixrovo.reactnative.consult.kit.plugin.user.RNUserInfo;

/**
 * What the host app tells the RN consult kit about itself: app identity, upload addresses,
 * device, environment and the signed-in user.
 */
public interface AppInfoProvider {

    String getAppDisplayName();

    String getAppVersion();

    int getAppVersionCode();

    String getAppId();

    String getChannelId();

    String getTFSUrl();

    String getImImageTFSUrl();

    String getImUploadFileTFSUrl();

    String getImVoiceTFSUrl();

    String getUploadFileTFSUrl();

    RNUserInfo getUserInfo();

    WritableMap getAppInfoExt();

    String getDeviceToken();

    int getEnvironmentType();
}
