/*
 * Base class for the provider that ServiceManager delegates to, where every service getter returns
 * that service type's DEFAULT object. It is abstract with no abstract methods, so it is used by
 * subclassing and overriding only the services the host supplies. Any getter left alone keeps
 * answering with DEFAULT, which matches what ServiceManager returns when no provider is injected
 * at all.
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
 * A subclass with no overrides behaves exactly like an empty ServiceManager, so injecting one
 * changes nothing a caller can observe.
 */
public abstract class ServiceProvider {

    /**
     * Overrides may return a new object per call, because ServiceManager does not cache the result
     * and runs the getter on every lookup.
     */
    public AnalysisService getAnalysisService() {
        return AnalysisService.DEFAULT;
    }

    public AppUpdateService getAppUpdateService() {
        return AppUpdateService.DEFAULT;
    }

    public AutoExposureService getAutoExposureService() {
        return AutoExposureService.DEFAULT;
    }

    public BuildConfigService getBuildConfigService() {
        return BuildConfigService.DEFAULT;
    }

    public EventService getEventService() {
        return EventService.DEFAULT;
    }

    public IFloatVideoService getFloatVideoService() {
        return IFloatVideoService.DEFAULT;
    }

    public GreyService getGreyService() {
        return GreyService.DEFAULT;
    }

    public ImageService getImageService() {
        return ImageService.DEFAULT;
    }

    public LocationService getLocationService() {
        return LocationService.DEFAULT;
    }

    public NetworkService getNetworkService() {
        return NetworkService.DEFAULT;
    }

    public PluginService getPluginService() {
        return PluginService.DEFAULT;
    }

    public SchemeService getSchemeService() {
        return SchemeService.DEFAULT;
    }

    public StorageService getStorageService() {
        return StorageService.DEFAULT;
    }

    public UserInfoService getUserInfoService() {
        return UserInfoService.DEFAULT;
    }

}
