/*
 * Holds the settings for a guest call as a mutable bean with defaults, read through getters and
 * changed through setters. Only setCapacity checks its input, clamping it between MIN_CAPACITY and
 * MAX_CAPACITY. Every other setter stores the value as given, so callers must check anything else
 * themselves. String fields without an initializer stay null, and the cd-prefixed integers start
 * at -1.
 */
package com.zenrimex.cloud.conf;

public class JCGuestCallParam {

    /**
     * These bounds are used only by setCapacity; the capacity field's default of 6 lies inside
     * them and never passes through the setter.
     */
    private static final int MIN_CAPACITY = 0;
    private static final int MAX_CAPACITY = 16;
    /**
     * The password field starts from this fixed constant until setPassword replaces it, and
     * setPassword stores whatever it is given, null included.
     */
    private static final String DEFAULT_PASSWORD = "123456";

    /**
     * serialNo and token have no default and stay null until set.
     */
    private String serialNo;
    private String token;

    private String password = DEFAULT_PASSWORD;
    // 是否呼叫视频会议
    private boolean video = true;
    // video时生效，视频画面比例，建议填写窄边是长边的宽高比，不需精确值
    private float wholeRatio = 1.77777f;
    // video时生效，最大分辨率
    private int maxResolution = 1;
    // video时生效，最大帧率
    private int maxFrameRate = 24;
    /**
     * Clamped by setCapacity: for example 20 becomes 16, -3 becomes 0 and 8 stays 8.
     */
    private int capacity = 6;
    /**
     * Local audio is off by default while local video is on.
     */
    private boolean uploadLocalAudio = false;
    private boolean uploadLocalVideo = true;

    private String cdn;
    private int regionId= 0;
    private String protocol;
    private String extraInfo;
    private int guestType = 0;
    private boolean uriMode;
    /**
     * tagType is public, so it can be changed directly as well as through setLineType; it starts
     * at -1.
     */
    public int tagType = -1;
    /**
     * hbTimeOut, hbTime and securityType start at 0 because they have no initializer.
     */
    private int hbTimeOut;
    private int hbTime;
    private int securityType;

    private String svcResolution;
    private String record;
    private boolean smoothMode;
    private boolean isSquare;
    private String storage;

    /**
     * These cd values start at -1 and keep it until their setters run; the setters accept any int,
     * negatives included.
     */
    private int cdVideoWidth = -1;
    private int cdVideoHeight = -1;
    private int cdIBitrate = -1;
    private int cdFrameRate = -1;
    private int cdVideoMergeMode = -1;
    private int cdIntellegenceMergeMode = -1;
    private int cdRecordResolution = -1;
    /**
     * secondCall starts false, while secondCallTime stays 0 and secondCallNumber stays null until
     * set.
     */
    private boolean secondCall = false;
    private int secondCallTime;
    private String secondCallNumber;

    public int getCapacity() {
        return capacity;
    }

    public int getCdFrameRate() {
        return cdFrameRate;
    }

    public int getCdIBitrate() {
        return cdIBitrate;
    }

    public int getCdIntellegenceMergeMode() {
        return cdIntellegenceMergeMode;
    }

    public int getCdRecordResolution() {
        return cdRecordResolution;
    }

    public int getCdVideoHeight() {
        return cdVideoHeight;
    }

    public int getCdVideoMergeMode() {
        return cdVideoMergeMode;
    }

    public int getCdVideoWidth() {
        return cdVideoWidth;
    }

    public String getCdn() {
        return cdn;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getGuestType() {
        return guestType;
    }

    public int getHbTime() {
        return hbTime;
    }

    public int getHbTimeOut() {
        return hbTimeOut;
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

    public String getProtocol() {
        return protocol;
    }

    public String getRecord() {
        return record;
    }

    public int getRegionId() {
        return regionId;
    }

    /**
     * Reads the boolean secondCall, using the get prefix rather than is.
     */
    public boolean getSecondCall() {
        return secondCall;
    }

    public String getSecondCallNumber() {
        return secondCallNumber;
    }

    public int getSecondCallTime() {
        return secondCallTime;
    }

    public int getSecurityType() {
        return securityType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStorage() {
        return storage;
    }

    public String getSvcResolution() {
        return svcResolution;
    }

    public int getTagType() {
        return tagType;
    }

    public String getToken() {
        return token;
    }

    public float getWholeRatio() {
        return wholeRatio;
    }

    public boolean isSmoothMode() {
        return smoothMode;
    }

    /**
     * The getter and setter for isSquare keep the field name, with and without the is prefix.
     */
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
     * MAX_CAPACITY, and values in range are kept. Since this is the only writer, capacity always
     * stays within 0 to 16.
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

    public void setCdFrameRate(int cdFrameRate) {
        this.cdFrameRate = cdFrameRate;
    }

    public void setCdIBitrate(int cdIBitrate) {
        this.cdIBitrate = cdIBitrate;
    }

    public void setCdIntellegenceMergeMode(int cdIntellegenceMergeMode) {
        this.cdIntellegenceMergeMode = cdIntellegenceMergeMode;
    }

    public void setCdRecordResolution(int cdRecordResolution) {
        this.cdRecordResolution = cdRecordResolution;
    }

    public void setCdVideoHeight(int cdVideoHeight) {
        this.cdVideoHeight = cdVideoHeight;
    }

    public void setCdVideoMergeMode(int cdVideoMergeMode) {
        this.cdVideoMergeMode = cdVideoMergeMode;
    }

    public void setCdVideoWidth(int cdVideoWidth) {
        this.cdVideoWidth = cdVideoWidth;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setGuestType(int guestType) {
        this.guestType = guestType;
    }

    public void setHbTime(int hbTime) {
        this.hbTime = hbTime;
    }

    public void setHbTimeOut(int hbTimeOut) {
        this.hbTimeOut = hbTimeOut;
    }

    /**
     * Writes tagType; no setter is named after tagType itself.
     */
    public void setLineType(int tagType) {
        this.tagType = tagType;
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

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setSecondCall(boolean secondCall) {
        this.secondCall = secondCall;
    }

    public void setSecondCallNumber(String secondCallNumber) {
        this.secondCallNumber = secondCallNumber;
    }

    public void setSecondCallTime(int secondCallTime) {
        this.secondCallTime = secondCallTime;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSmoothMode(boolean smoothMode) {
        this.smoothMode = smoothMode;
    }

    public void setSquare(boolean isSquare) {
        // The parameter shares the field's name, so this.isSquare is needed to write the field.
        this.isSquare = isSquare;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setSvcResolution(String svcResolution) {
        this.svcResolution = svcResolution;
    }

    public void setToken(String token) {
        this.token = token;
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
        // The ratio is stored without any range check; zero or negative values are kept as given.
        this.wholeRatio = wholeRatio;
    }
}
