/*
 * Holds the options for joining a media channel as a mutable bean with defaults, read through
 * getters and changed through setters. Only setCapacity checks its input, clamping it between
 * MIN_CAPACITY and MAX_CAPACITY; the other setters store values unchanged.
 */
package com.zenrimex.cloud.conf;

public class JCMediaChannelJoinParam {

    private static final int MIN_CAPACITY = 0;
    private static final int MAX_CAPACITY = 16;
    /**
     * The password starts from this fixed constant until setPassword replaces it, and setPassword
     * accepts any value, null included.
     */
    private static final String DEFAULT_PASSWORD = "123456";

    private String password = DEFAULT_PASSWORD;
    // 是否呼叫视频会议
    private boolean video = true;
    // video时生效，视频画面比例，建议填写窄边是长边的宽高比，不需精确值
    private float wholeRatio = 1.77777f;
    // video时生效，最大分辨率
    private int maxResolution = 1;
    // video时生效，最大帧率
    private int maxFrameRate = 24;

    private boolean uriMode;
    /**
     * layoutType and svcResolution have no default and stay null until set.
     */
    private String layoutType;
    private String svcResolution;

    private boolean smoothMode;
    private boolean isSquare;

    /**
     * Both heartbeat values start at -1 and keep it until their setters run; the setters accept
     * any int.
     */
    private int heartbeatTimeout = -1;
    private int heartbeatTime = -1;

    /**
     * Defaults to 6, and setCapacity keeps it within 0 to 16: for example 30 becomes 16 and -1
     * becomes 0.
     */
    private int capacity = 6;
    /**
     * Local audio and video are both on by default here, whereas JCGuestCallParam starts with
     * local audio off.
     */
    private boolean uploadLocalAudio = true;
    private boolean uploadLocalVideo = true;
    /**
     * cdn stays null until set; regionId, securityType and enableRemoteRecord below start at 0, 0
     * and false.
     */
    private String cdn;
    // 区域编号
    private int regionId = 0;

    // 安全加密
    private int securityType;

    // 是否允许远端录制
    private boolean enableRemoteRecord;

    public int getCapacity() {
        return capacity;
    }

    public String getCdn() {
        return cdn;
    }

    public int getHeartbeatTime() {
        return heartbeatTime;
    }

    public int getHeartbeatTimeout() {
        return heartbeatTimeout;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getMaxResolution() {
        return maxResolution;
    }

    public String getPassword() {
        return password;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getSecurityType() {
        return securityType;
    }

    public String getSvcResolution() {
        return svcResolution;
    }

    public float getWholeRatio() {
        return wholeRatio;
    }

    /**
     * Reads enableRemoteRecord, which stays false unless setEnableRemoteRecord is called.
     */
    public boolean isEnableRemoteRecord() {
        return enableRemoteRecord;
    }

    public boolean isSmoothMode() {
        return smoothMode;
    }

    public boolean isSquare() {
        return isSquare;
    }

    public boolean isUploadLocalAudio() {
        return uploadLocalAudio;
    }

    public boolean isUploadLocalVideo() {
        return uploadLocalVideo;
    }

    public boolean isUriMode() {
        return uriMode;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * Values below MIN_CAPACITY become MIN_CAPACITY, values above MAX_CAPACITY become
     * MAX_CAPACITY, and values in range are kept.
     */
    public void setCapacity(int capacity) {
        if (capacity < MIN_CAPACITY) {
            this.capacity = MIN_CAPACITY;
        } else if (capacity > MAX_CAPACITY) {
            this.capacity = MAX_CAPACITY;
        } else {
            this.capacity = capacity;
        }
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setEnableRemoteRecord(boolean enableRemoteRecord) {
        this.enableRemoteRecord = enableRemoteRecord;
    }

    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public void setHeartbeatTimeout(int heartbeatTimeout) {
        this.heartbeatTimeout = heartbeatTimeout;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    public void setMaxResolution(int maxResolution) {
        this.maxResolution = maxResolution;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public void setSmoothMode(boolean smoothMode) {
        this.smoothMode = smoothMode;
    }

    /**
     * The parameter shadows the field, so this.isSquare is required to write it.
     */
    public void setSquare(boolean isSquare) {
        this.isSquare = isSquare;
    }

    public void setSvcResolution(String svcResolution) {
        this.svcResolution = svcResolution;
    }

    public void setUploadLocalAudio(boolean uploadLocalAudio) {
        this.uploadLocalAudio = uploadLocalAudio;
    }

    public void setUploadLocalVideo(boolean uploadLocalVideo) {
        this.uploadLocalVideo = uploadLocalVideo;
    }

    /**
     * 是否是uri模式
     * @param uriMode 是否是uri呼叫,默认false
     */
    public void setUriMode(boolean uriMode) {
        this.uriMode = uriMode;
    }

    /**
     * 是否呼叫视频会议
     * @param video 是否呼叫视频会议
     */
    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * video时生效，视频画面比例，建议填写窄边是长边的宽高比，不需精确值
     * @param wholeRatio video时生效，视频画面比例，建议填写窄边是长边的宽高比，不需精确值
     */
    public void setWholeRatio(float wholeRatio) {
        // Stored without a range check; zero or negative ratios are kept as given.
        this.wholeRatio = wholeRatio;
    }
}
