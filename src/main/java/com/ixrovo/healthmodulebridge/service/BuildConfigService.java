/*
 * Supplies the environment type and a set of server addresses, domains, ids and keys through one
 * interface, with some getters taking a Context and the rest taking none. The DEFAULT instance
 * keeps no state. In DEFAULT, getEnv returns ENV_TEST and every other getter returns null, so code
 * using DEFAULT sees a test environment with nothing configured.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

public interface BuildConfigService {

    /**
     * Any caller that may be given this fallback must check for null before using a result.
     * Calling a method on the result throws NullPointerException, and string concatenation turns
     * it into the text "null".
     */
    BuildConfigService DEFAULT = new BuildConfigService() {
        @Override
        public EnvType getEnv() {
            // This is the only non-null value in DEFAULT. The environment reads as test even
            // though no test addresses come with it.
            return EnvType.ENV_TEST;
        }

        @Override
        public String getProjectId() {
            return null;
        }

        @Override
        public String getAppId() {
            return null;
        }

        @Override
        public String getImTfsUploadUrl() {
            return null;
        }

        @Override
        public String getInsuranceApiUrl() {
            return null;
        }

        @Override
        public String getXmppServerUrl() {
            return null;
        }

        @Override
        public String getIMImageServer() {
            return null;
        }

        @Override
        public String getIMThumbnailServer() {
            return null;
        }

        @Override
        public String getXmppGroupchatDomain() {
            return null;
        }

        @Override
        public String getXmppChatDomain() {
            return null;
        }

        // The Context-taking getters ignore their argument here, so the result is null whatever
        // Context, including null, is passed.
        @Override
        public String getBaseName(Context context) {
            return null;
        }

        @Override
        public String getMainApplicationName(Context context) {
            return null;
        }

        @Override
        public String getAudioServer() {
            return null;
        }

        @Override
        public String getAppContent() {
            return null;
        }

        @Override
        public String getEnterpriseId(Context context) {
            return null;
        }

        @Override
        public String getLiveImDomain() {
            return null;
        }

        @Override
        public String getLiveHlsServerUrl() {
            return null;
        }

        @Override
        public String getLiveHlsServerKey() {
            return null;
        }

        @Override
        public String getLiveImMuc() {
            return null;
        }

        @Override
        public String getRouteCode() {
            return null;
        }

        @Override
        public String getLiveTCPReceiverHost() {
            return null;
        }

        @Override
        public String getLiveHttpServerHost() {
            return null;
        }

        @Override
        public String getMapTreasureCouponListUrl() {
            return null;
        }

        @Override
        public String getTreasureBoxRepositoryUrl() {
            return null;
        }

        @Override
        public String getTreasureBoxRuleUrl() {
            return null;
        }
    };

    /**
     * The five constants are declared in this order, so ordinal() runs from ENV_DEV at 0 to
     * ENV_PROD at 4. Reordering them changes ordinal() and compareTo results.
     */
    enum EnvType {
        ENV_DEV,
        ENV_TEST,
        ENV_INIT,
        ENV_PRE,
        ENV_PROD
    }

    /**
     * In DEFAULT, this is the one getter that returns a non-null value.
     */
    EnvType getEnv();

    String getProjectId();

    String getAppId();

    String getImTfsUploadUrl();

    String getInsuranceApiUrl();

    String getXmppServerUrl();

    //相关图片服务器
    String getIMImageServer();

    //IM图片缩略图服务器
    String getIMThumbnailServer();

    //群聊域名
    String getXmppGroupchatDomain();

    //点对点聊天服务域名
    String getXmppChatDomain();

    String getBaseName(Context context);

    String getMainApplicationName(Context context);

    String getAudioServer();

    String getAppContent();

    /**
     * @return 商户号
     */
    String getEnterpriseId(Context context);

    /**
     * @return IM接口环境
     */
    String getLiveImDomain();

    /**
     * @return HLS视频服务器地址
     */
    String getLiveHlsServerUrl();

    /**
     * @return HLS视频服务器 application key
     */
    String getLiveHlsServerKey();

    /**
     * @return MUC登陆服务
     */
    String getLiveImMuc();

    String getRouteCode();

    /**
     * @return TCP服务地址
     */
    String getLiveTCPReceiverHost();

    /**
     * @return 接口地址
     */
    String getLiveHttpServerHost();

    /**
     * 地图领券列表页 url
     *
     * @return h5 url
     */
    String getMapTreasureCouponListUrl();

    /**
     * 获取新版本宝盒的url地址
     *
     * @return h5 url
     */
    String getTreasureBoxRepositoryUrl();

    /**
     * 获取新版本宝盒的rule地址
     *
     * @return h5 url
     */
    String getTreasureBoxRuleUrl();
}
