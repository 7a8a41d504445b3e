package com.ixrovo.videodelegate;

/**
 * One video SDK backend this build can use: its SDKType name and version.
 */
public class VideoSdkAbility {
    private final String type;
    private final int version;

    public VideoSdkAbility(String type, int version) {
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getSdkType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}
