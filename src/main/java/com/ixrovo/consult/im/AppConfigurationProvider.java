/*
 * Declares the key names under which the host app's link URLs and feature settings are looked up,
 * plus one lookup method that returns the configured string for a key. The nested Default class
 * resolves a key by forwarding it to the provider registered on the ConsultImClient singleton, so
 * code holding no provider of its own can still read configuration.
 */
package com.ixrovo.consult.im;

/**
 * 应用配置提供者接口，用于获取配置信息
 */
public interface AppConfigurationProvider {
    /**
     * 配置文件
     */
    String CONFIG_FILE_NAME_IN_PACKAGE = "config.json";


    /**
     * Each constant below is only a lookup key passed to queryConfig; the value it maps to comes
     * from whichever provider the host app registered.
     */
    String LINK_KEY_H5TOPBAR_URL = "H5TopBar";
    String LINK_KEY_CARD_SHOP = "CardShop";
    String LINK_KEY_EXPERTGROUPDOCTOR_BUYCARD_URL = "ProfessionalCardShop";//购买团队名医卡
    String LINK_KEY_GUAHAO_DOCTOR = "GuaHaoDoctor";//挂号页
    String LINK_KEY_FAMOUS_DOCTOR_DETAIL = "FamousDoctorDetail";//名医详情页
    String LINK_KEY_TRADITIONAL_DOCTOR = "TraditionalDoctor";//中医详情页
    String LINK_KEY_HOSPITAL_DETAIL = "HospitalDetail";//医院详情页

    String LINK_KEY_SEARCH_MORE_DOCUMENTS = "SearchMoreDocuments";//搜索更多
    String RN_KEY_AUTOEVENT_WHITE_LIST = "AutoAnalyticsRNWhiteList";//rn自动埋点白名单
    String LINK_KEY_OPEN_H5_CACHE = "OpenH5Cache";
    String LINK_KEY_MY_DISCOUNT_URL = "MyDiscountUrl";
    String LINK_KEY_PACKET_UPDATE_SERVER = "PacketUpdateServer";
    String LINK_KEY_CUSTOMER_SERVICE_IM = "CustomerServiceIM";
    String LINK_KEY_MEDMALL_H5 = "MedMallH5Search";

    String LINK_KEY_HEALTH_CREDIT = "HealthCredit";
    String LINK_KEY_MY_HEALTHBEANS = "MyHealthBeans";
    String LINK_KEY_GOOD_DETAIL = "GoodDetail";
    String LINK_KEY_HEADLINE = "HealthHeadLineHomeURL";
    String LINK_KEY_MY_ORDERS = "MyOrders";
    String LINK_KEY_MINE_GIFTCARDS = "MineGiftcards";
    String LINK_KEY_PEDOMETER_NEW_H5 = "PedometerNewH5";
    String LINK_KEY_STORE = "StoreNew";
    String LINK_KEY_LICENSE = "License";
    String LINK_MY_DELIVERY_ADDRESS = "MyDeliveryAddress";

    /**
     * 查询配置信息
     *
     * @param configKey 配置的key
     * @return 配置信息
     */
    String queryConfig(String configKey);

    /**
     * 一个默认的实现
     */
    class Default implements AppConfigurationProvider {
        @Override
        public String queryConfig(String configKey) {
            // Requires setAppConfigurationProvider to have been called on the singleton first;
            // otherwise getAppConfigurationProvider returns null and this call throws
            // NullPointerException.
            return ConsultImClient.get().getAppConfigurationProvider().queryConfig(configKey);
        }

        /**
         * Builds a throwaway Default on each call, so the lookup always goes to the provider
         * currently registered on the singleton.
         */
        public static String getConfig(String configKey) {
            Default defaultProvider = new Default();
            return defaultProvider.queryConfig(configKey);
        }
    }
}
