/*
 * Supplies the services that ServiceProvider hands out. Ten of the thirteen getters build a new
 * implementation object on every call, while the app-update, grey and location getters return the
 * ServiceProvider defaults. Because nothing is cached, two calls to the same getter yield
 * different objects, so callers cannot rely on identity or on instance state surviving between
 * calls.
 */
package com.pingan.rn.server;

import com.ixrovo.healthmodulebridge.ServiceProvider;
import com.ixrovo.healthmodulebridge.service.AnalysisService;
import com.ixrovo.healthmodulebridge.service.AppUpdateService;
import com.ixrovo.healthmodulebridge.service.AutoExposureService;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.ixrovo.healthmodulebridge.service.EventService;
import com.ixrovo.healthmodulebridge.service.GreyService;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.healthmodulebridge.service.LocationService;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.healthmodulebridge.service.PluginService;
import com.ixrovo.healthmodulebridge.service.SchemeService;
import com.ixrovo.healthmodulebridge.service.StorageService;
import com.ixrovo.healthmodulebridge.service.UserInfoService;
import com.pingan.rn.server.serviceimp.AnalysisServiceImp;
import com.pingan.rn.server.serviceimp.AutoExposureServiceImp;
import com.pingan.rn.server.serviceimp.BuildConfigServiceImp;
import com.pingan.rn.server.serviceimp.EventServiceImpl;
import com.pingan.rn.server.serviceimp.ImageServiceImp;
import com.pingan.rn.server.serviceimp.StorageServiceImp;
import com.pingan.rn.server.serviceimp.UserInfoServiceImp;

public class ServiceProviderImp extends ServiceProvider {

    @Override
    public AnalysisService getAnalysisService() {
        return new AnalysisServiceImp();
    }

    @Override
    public AppUpdateService getAppUpdateService() {
        // Returns the base class default; this provider adds no update service of its own.
        return super.getAppUpdateService();
    }

    @Override
    public AutoExposureService getAutoExposureService() {
        return new AutoExposureServiceImp();
    }

    @Override
    public BuildConfigService getBuildConfigService() {
        return new BuildConfigServiceImp();
    }

    @Override
    public EventService getEventService() {
        return new EventServiceImpl();
    }

    @Override
    public GreyService getGreyService() {
        return super.getGreyService();
    }

    @Override
    public ImageService getImageService() {
        return new ImageServiceImp();
    }

    @Override
    public LocationService getLocationService() {
        return super.getLocationService();
    }

    @Override
    public NetworkService getNetworkService() {
        // The returned object only forwards to HttpUrlUtil and ApiClient, so a fresh one per call
        // carries no lost state.
        return new NetworkServiceImp();
    }

    @Override
    public PluginService getPluginService() {
        // PluginServiceImp is package-private, so this getter is how it is handed out as a
        // PluginService; its plugin path and version answers come from PluginTaskStore.
        return new PluginServiceImp();
    }

    @Override
    public SchemeService getSchemeService() {
        return new SchemeServiceImp();
    }

    @Override
    public StorageService getStorageService() {
        return new StorageServiceImp();
    }

    @Override
    public UserInfoService getUserInfoService() {
        return new UserInfoServiceImp();
    }
}
