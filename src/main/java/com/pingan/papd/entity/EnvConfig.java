/*
 * Holds one environment's settings: service endpoints, app id, public key, IM index and domain
 * values, each set through its own setter. Many URL setters pass the value through
 * HttpsUrlTools.httpChangeHttps before storing it, so the matching getter returns the converted
 * string rather than the raw argument. Other setters store their value exactly as given.
 * EnvConfigParser fills an instance tag by tag from XML, so any field whose tag is absent stays
 * null, or 0 for imEnvIndex.
 */
package com.pingan.papd.entity;

import com.framework.bricks.forbusiness.HttpsUrlTools;

/**
 * 环境参数配置信息
 */
public class EnvConfig {
    /**
     * Read by Utility.isTestEnvironment, which tests this converted value for a substring, so
     * changes to the conversion affect that check.
     */
    private String apiUrl;
    private String privateImageUrl;
    private String publicImageUrl;
    private String publicUploadUrl;
    private String privateUploadUrl;
    private String appId;
    private String publicKey;
    private String dcUrl;
    private String crashLogUrl;
    private String domainId;
    /**
     * Starts at 0 until set; the parser supplies it through Integer.parseInt.
     */
    private int imEnvIndex;
    private String logUrl;
    private String mDoctorListUrl;
    private String mQRCodeUrl;
    private String mMyInviteReocrdUrl;
    private String mMyInviteRewardUrl;
    private String mMyDoctorCardUrl;
    private String mMyDoctorInsuranceUrl;
    private String mMyDoctorSubsidyUrl;
    private String mMyDoctorInviteUrl;
    private String mMyDoctorFriendUrl;
    private String mPatientFileUrl;
    private String mDoctorGroupUrl;
    private String mAiUrl;
    private String mXmppServerUrl;
    private String mXmppChatDomain;
    private String mDepartmentUrl;
    private String mApmUrl;

    /** Where the APM agent uploads its logs. */
    public String getApmUrl() {
        return mApmUrl;
    }

    public void setApmUrl(String apmUrl) {
        // Converted before storing, so getApmUrl returns the converted form rather than what was
        // passed in.
        this.mApmUrl = HttpsUrlTools.httpChangeHttps(apmUrl);
    }

    public String getDepartmentUrl() {
        return mDepartmentUrl;
    }

    public void setDepartmentUrl(String departmentUrl) {
        // Stored verbatim, with no httpChangeHttps step, unlike apiUrl or apmUrl; check which rule
        // a new URL field should follow.
        this.mDepartmentUrl = departmentUrl;
    }

    public String getXmppServerUrl() {
        return mXmppServerUrl;
    }

    public void setXmppServerUrl(String xmppServerUrl) {
        this.mXmppServerUrl = xmppServerUrl;
    }

    public String getXmppChatDomain() {
        return mXmppChatDomain;
    }

    public void setXmppChatDomain(String xmppChatDomain) {
        this.mXmppChatDomain = xmppChatDomain;
    }

    public String getDoctorGroupUrl() {
        return mDoctorGroupUrl;
    }

    public void setDoctorGroupUrl(String doctorGroupUrl) {
        this.mDoctorGroupUrl = doctorGroupUrl;
    }

    public String getPatientFileUrl() {
        return mPatientFileUrl;
    }

    public void setPatientFileUrl(String patientFileUrl) {
        this.mPatientFileUrl = patientFileUrl;
    }

    public String getAiUrl() {
        return mAiUrl;
    }

    public void setAiUrl(String aiUrl) {
        this.mAiUrl = aiUrl;
    }

    public void setDoctorListUrl(String doctorListUrl) {
        this.mDoctorListUrl = doctorListUrl;
    }

    public void setQRCodeUrl(String qrCodeUrl){
        this.mQRCodeUrl = qrCodeUrl;
    }

    public void setMyInviteReocrdUrl(String mMyInviteReocrdUrl) {
        // Stored as given, while the reward URL below is converted.
        this.mMyInviteReocrdUrl = mMyInviteReocrdUrl;
    }

    public void setMyInviteRewardUrl(String mMyInviteRewardUrl) {
        this.mMyInviteRewardUrl = HttpsUrlTools.httpChangeHttps(mMyInviteRewardUrl);
    }

    public void setMyDoctorCardUrl(String mMyDoctorCardUrl) {
        this.mMyDoctorCardUrl = HttpsUrlTools.httpChangeHttps(mMyDoctorCardUrl);
    }

    public void setMyDoctorInsuranceUrl(String mMyDoctorInsuranceUrl) {
        this.mMyDoctorInsuranceUrl = HttpsUrlTools.httpChangeHttps(mMyDoctorInsuranceUrl);
    }

    public void setMyDoctorSubsidyUrl(String mMyDoctorSubsidyUrl) {
        this.mMyDoctorSubsidyUrl = HttpsUrlTools.httpChangeHttps(mMyDoctorSubsidyUrl);
    }

    public void setMyDoctorInviteUrl(String mMyDoctorInviteUrl) {
        this.mMyDoctorInviteUrl = HttpsUrlTools.httpChangeHttps(mMyDoctorInviteUrl);
    }

    public void setMyDoctorFriendUrl(String myDoctorFriendUrl){
        // Stored as given, unlike the card, insurance, subsidy and invite URLs above, which are
        // converted.
        mMyDoctorFriendUrl = myDoctorFriendUrl;
    }

    /**
     * When filled by EnvConfigParser, the same value is also pushed into DomainUtils, so setting
     * it here alone does not update that copy.
     */
    private String mDefaultDomain;


    private String myServerUrl;

    private String plusUrl;

    public String getDefaultDomain(){
        return mDefaultDomain;
    }

    public void setDefaultDomain(String defaultDomain){
        mDefaultDomain = defaultDomain;
    }

    /**
     * No conversion; the value arrives already parsed to int.
     */
    public void setImEnvIndex(int imEnvIndex) {
        this.imEnvIndex = imEnvIndex;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = HttpsUrlTools.httpChangeHttps(logUrl);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        // The stored value is what HttpsUrlTools.httpChangeHttps returns for the argument.
        this.apiUrl = HttpsUrlTools.httpChangeHttps(apiUrl);
    }

    public String getPrivateImageUrl() {
        return privateImageUrl;
    }

    public void setPrivateImageUrl(String imageUrl) {
        this.privateImageUrl = HttpsUrlTools.httpChangeHttps(imageUrl);
    }

    public String getPublicImageUrl() {
        return publicImageUrl;
    }

    public void setPublicImageUrl(String imageUrl) {
        this.publicImageUrl = HttpsUrlTools.httpChangeHttps(imageUrl);
    }

    public String getPublicUploadUrl() {
        return publicUploadUrl;
    }

    public void setPublicUploadUrl(String uploadUrl) {
        this.publicUploadUrl = HttpsUrlTools.httpChangeHttps(uploadUrl);
    }

    public String getPrivateUploadUrl() {
        return privateUploadUrl;
    }

    public void setPrivateUploadUrl(String uploadUrl) {
        this.privateUploadUrl = HttpsUrlTools.httpChangeHttps(uploadUrl);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        // A plain identifier, not a URL, so it skips the https conversion.
        this.appId = appId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        // Kept as the raw text from the configuration, without conversion or decoding.
        this.publicKey = publicKey;
    }

    public String getDCUrl() {
        return dcUrl;
    }

    public void setDCUrl(String dcUrl) {
        this.dcUrl = HttpsUrlTools.httpChangeHttps(dcUrl);
    }

    public String getCrashLogUrl() {
        return crashLogUrl;
    }

    public void setCrashLogUrl(String crashLogUrl) {
        this.crashLogUrl = HttpsUrlTools.httpChangeHttps(crashLogUrl);
    }


    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setPlusUrl(String plusUrl) {
        // Filled from the XML tag doctorPlusUrl, whose name differs from this setter's.
        this.plusUrl = HttpsUrlTools.httpChangeHttps(plusUrl);
    }

    public void setMyServerUrl(String myServerUrl) {
        this.myServerUrl = HttpsUrlTools.httpChangeHttps(myServerUrl);
    }

}
