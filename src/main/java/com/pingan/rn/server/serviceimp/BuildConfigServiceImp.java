package com.pingan.rn.server.serviceimp;

import android.content.Context;

import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.pingan.doctor.bridge.BuildConfigBridge;
import com.pingan.doctor.data.ConfigManager;

/**
 * The app's build settings: environment, app id, chat server and app name; settings this app
 * does not have come from the bridge's fallback.
 */
public class BuildConfigServiceImp implements BuildConfigService {

    @Override
    public EnvType getEnv() {
        // The bridge numbers the environments in the order of EnvType (4 is production).
        int type = BuildConfigBridge.getInstance().envType();
        EnvType[] types = EnvType.values();
        return type >= 0 && type < types.length ? types[type] : DEFAULT.getEnv();
    }

    @Override
    public String getProjectId() {
        return DEFAULT.getProjectId();
    }

    @Override
    public String getAppId() {
        // The modules' id of this app (the doctor app is "1", see BuildConfigUtil.isPajkDoc);
        // the gateway's app id (ConfigReader.getAppId) is another value.
        return "1";
    }

    @Override
    public String getImTfsUploadUrl() {
        return DEFAULT.getImTfsUploadUrl();
    }

    @Override
    public String getInsuranceApiUrl() {
        return DEFAULT.getInsuranceApiUrl();
    }

    @Override
    public String getXmppServerUrl() {
        return BuildConfigBridge.getInstance().getXmppServerUrl();
    }

    @Override
    public String getIMImageServer() {
        return DEFAULT.getIMImageServer();
    }

    @Override
    public String getIMThumbnailServer() {
        return DEFAULT.getIMThumbnailServer();
    }

    @Override
    public String getXmppGroupchatDomain() {
        return DEFAULT.getXmppGroupchatDomain();
    }

    @Override
    public String getXmppChatDomain() {
        return BuildConfigBridge.getInstance().getXmppChatDomain();
    }

    @Override
    public String getBaseName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public String getMainApplicationName(Context context) {
        return context.getApplicationInfo().className;
    }

    @Override
    public String getAudioServer() {
        return DEFAULT.getAudioServer();
    }

    @Override
    public String getAppContent() {
        return DEFAULT.getAppContent();
    }

    @Override
    public String getEnterpriseId(Context context) {
        return DEFAULT.getEnterpriseId(context);
    }

    @Override
    public String getLiveImDomain() {
        return DEFAULT.getLiveImDomain();
    }

    @Override
    public String getLiveHlsServerUrl() {
        return DEFAULT.getLiveHlsServerUrl();
    }

    @Override
    public String getLiveHlsServerKey() {
        return DEFAULT.getLiveHlsServerKey();
    }

    @Override
    public String getLiveImMuc() {
        return DEFAULT.getLiveImMuc();
    }

    @Override
    public String getRouteCode() {
        return DEFAULT.getRouteCode();
    }

    @Override
    public String getLiveTCPReceiverHost() {
        // The live rooms' chat server is on the env config's default domain.
        return ConfigManager.getInstance().getEnvConfig().getDefaultDomain();
    }

    @Override
    public String getLiveHttpServerHost() {
        // The live rooms' chat server is on the env config's default domain.
        return ConfigManager.getInstance().getEnvConfig().getDefaultDomain();
    }

    @Override
    public String getMapTreasureCouponListUrl() {
        return DEFAULT.getMapTreasureCouponListUrl();
    }

    @Override
    public String getTreasureBoxRepositoryUrl() {
        return DEFAULT.getTreasureBoxRepositoryUrl();
    }

    @Override
    public String getTreasureBoxRuleUrl() {
        return DEFAULT.getTreasureBoxRuleUrl();
    }
}
