package framework.infra.speech.option;

/**
 * Who asks for recognition: the signed-in user's tokens, the gateway app id, channel and app
 * version, and the business type the engine is opened with.
 */
public class AsrOption {
    private String deviceToken;
    private String userToken;
    private String appId;
    private String channelId;
    private String versionCode;
    private int type;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AsrOption{appId=" + appId + ", channelId=" + channelId + ", versionCode=" + versionCode
                + ", type=" + type + ", hasUserToken=" + (userToken != null) + ", hasDeviceToken=" + (deviceToken != null) + '}';
    }
}
