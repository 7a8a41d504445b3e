package framework.common.base;

import android.app.Application;

import com.ixrovo.component.init.ComponentInitializer;
import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.video.launcher.scheme.VideoSchemeDispatcher;
import com.pingan.doctor.bridge.BuildConfigBridge;
import com.pingan.doctor.consultim.ConsultImManager;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.scheme.host.FlutterHostDispatcher;
import com.pingan.doctor.scheme.host.HomeHostDispatcher;
import com.pingan.doctor.scheme.host.ImHostDispatcher;
import com.pingan.doctor.scheme.host.SocialHostDispatcher;
import com.pingan.doctor.scheme.host.WebViewHostDispatcher;
import com.pingan.doctor.scheme.rn.RNHostDispatcher;
import com.pingan.doctor.utils.SudokuHelper;
import com.pingan.rn.RNMedicalManager;

/**
 * Start-up work run once from Application.onCreate: environment settings (gateway context, image
 * loader), the gateway client, the env / URL config, the IM client, the pajk:// hosts and React
 * Native.
 */
public final class BaseInitializer {

    private BaseInitializer() {
    }

    public static void init(Application application) {
        ConfigManager.init(application);
        SudokuHelper.init(application);
        PriDocApplication.initJKConfigManagerOnly();
        // Env / URL config: bundled copy first, then the server's (needs the gateway set up above).
        // The config file is picked by the build's env type, read through the build-config bridge.
        if (BridgeManager.getInstance().getBudildConfigModule() == null) {
            BridgeManager.getInstance().register(BuildConfigBridge.getInstance());
        }
        ComponentInitializer.init(application);
        // IM client and XMPP service (reads the gateway app id set up above).
        ConsultImManager.init(application);
        // pajk:// hosts the app opens itself (push taps, links).
        SchemeRouter.getInstance().register(new ImHostDispatcher());
        SchemeRouter.getInstance().register(new HomeHostDispatcher());
        SchemeRouter.getInstance().register(new SocialHostDispatcher());
        SchemeRouter.getInstance().register(new FlutterHostDispatcher());
        // A web page's answers to the web screen that shows it (the department chosen, its errors).
        SchemeRouter.getInstance().register(new WebViewHostDispatcher());
        // React Native: modules, bridges, RN page routes and the plugin download; pajk://rn/open.
        RNMedicalManager.init(application);
        SchemeRouter.getInstance().register(new RNHostDispatcher());
        // Video and live pages (pajk://live_show_home, doclive_video_show, headline/..., ...):
        // each host's links go to the video module's dispatcher.
        for (final String host : new String[]{"live_show_home", "live_home_out_app", "headline",
                "webcast_recommend", "doclive_video_show", "live_anchor_rank"}) {
            SchemeRouter.getInstance().register(new HostDispatcher() {
                @Override
                public String getHost() {
                    return host;
                }

                @Override
                public boolean dispatcher(SchemeRequest request) {
                    return VideoSchemeDispatcher.dispatcher(request.getContext(), String.valueOf(request.getUri()),
                            request.getAny(), false);
                }
            });
        }
    }
}
