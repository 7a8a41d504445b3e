/*
 * Keeps a single ServiceProvider for the whole process and resolves the shared module services
 * through it. Each getter delegates to the injected provider and falls back to that service type's
 * DEFAULT when none is set, so modules can call ServiceManager.get() at any time without a null
 * check. Only injectServiceProvider changes which provider is used. Until it runs, or after null
 * is injected, every getter answers with DEFAULT objects.
 */
package com.ixrovo.healthmodulebridge;

import com.ixrovo.healthmodulebridge.service.AnalysisService;
import com.ixrovo.healthmodulebridge.service.AppUpdateService;
import com.ixrovo.healthmodulebridge.service.AutoExposureService;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.ixrovo.healthmodulebridge.service.EventService;
import com.ixrovo.healthmodulebridge.service.GreyService;
import com.ixrovo.healthmodulebridge.service.IFloatVideoService;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.healthmodulebridge.service.LocationService;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.healthmodulebridge.service.PluginService;
import com.ixrovo.healthmodulebridge.service.SchemeService;
import com.ixrovo.healthmodulebridge.service.StorageService;
import com.ixrovo.healthmodulebridge.service.UserInfoService;

/**
 * Mirrors BridgeManager for services, except that its provider field is private, so only
 * injectServiceProvider can set it.
 */
public class ServiceManager {

    /**
     * Built when the class initializes, so every call to get() returns this same object.
     */
    private static final ServiceManager INSTANCE = new ServiceManager();

    /**
     * Null until injected; a null value routes every getter to the DEFAULT service.
     */
    private ServiceProvider serviceProvider;

    private ServiceManager() {
    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static ServiceManager get() {
        return INSTANCE;
    }

    /**
     * 注入服务提供者
     *
     * @param serviceProvider
     */
    public void injectServiceProvider(ServiceProvider serviceProvider) {
        // Replaces the provider outright with no null check or merging, so the last injection
        // wins. Services already fetched from the old provider stay in callers' hands.
        this.serviceProvider = serviceProvider;
    }

    /**
     * 获取数据分析模块
     *
     * @return
     */
    public AnalysisService getAnalysisService() {
        // Copying the field into a local keeps the null check and the delegated call on one
        // provider if another thread injects a new one meanwhile. All the getters below follow
        // this pattern.
        ServiceProvider serviceProvider = this.serviceProvider;
        // Example: when the injected provider overrides only getImageService, this call still ends
        // in AnalysisService.DEFAULT through the ServiceProvider base method, while
        // getImageService returns the override's result.
        return serviceProvider == null ? AnalysisService.DEFAULT : serviceProvider.getAnalysisService();
    }

    /**
     * 获取应用更新模块
     *
     * @return
     */
    public AppUpdateService getAppUpdateService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? AppUpdateService.DEFAULT : serviceProvider.getAppUpdateService();
    }

    /**
     * 获取自动曝光模块
     *
     * @return
     */
    public AutoExposureService getAutoExposureService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? AutoExposureService.DEFAULT : serviceProvider.getAutoExposureService();
    }

    /**
     * 获取构建配置模块
     *
     * @return
     */
    public BuildConfigService getBuildConfigService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? BuildConfigService.DEFAULT : serviceProvider.getBuildConfigService();
    }

    /**
     * 获取事件模块
     *
     * @return
     */
    public EventService getEventService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? EventService.DEFAULT : serviceProvider.getEventService();
    }

    /**
     * 获取悬浮视频模块
     *
     * @return
     */
    public IFloatVideoService getFloatVideoService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? IFloatVideoService.DEFAULT : serviceProvider.getFloatVideoService();
    }

    /**
     * 获取灰度模块
     *
     * @return
     */
    public GreyService getGreyService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? GreyService.DEFAULT : serviceProvider.getGreyService();
    }

    /**
     * 获取图片模块
     *
     * @return
     */
    public ImageService getImageService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? ImageService.DEFAULT : serviceProvider.getImageService();
    }

    /**
     * 获取定位模块
     *
     * @return
     */
    public LocationService getLocationService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? LocationService.DEFAULT : serviceProvider.getLocationService();
    }

    /**
     * 获取网络模块
     *
     * @return
     */
    public NetworkService getNetworkService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? NetworkService.DEFAULT : serviceProvider.getNetworkService();
    }

    /**
     * 获取插件模块
     *
     * @return
     */
    public PluginService getPluginService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? PluginService.DEFAULT : serviceProvider.getPluginService();
    }

    /**
     * 获取Scheme模块
     *
     * @return
     */
    public SchemeService getSchemeService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? SchemeService.DEFAULT : serviceProvider.getSchemeService();
    }

    /**
     * 获取存储模块
     *
     * @return
     */
    public StorageService getStorageService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        return serviceProvider == null ? StorageService.DEFAULT : serviceProvider.getStorageService();
    }

    /**
     * 获取用户信息模块
     *
     * @return
     */
    public UserInfoService getUserInfoService() {
        ServiceProvider serviceProvider = this.serviceProvider;
        // Whatever the provider returns, including null from an override, is passed straight to
        // the caller.
        return serviceProvider == null ? UserInfoService.DEFAULT : serviceProvider.getUserInfoService();
    }

}
