package common.base.plugin.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.reactnative.ui.RnBaseActivity;
import com.ixrovo.usercenter.manager.ActivityManager;

/**
 * Looks up the open RN plugin pages (RnBaseActivity screens, by the plugin, module and component
 * their start intent names).
 */
public final class PluginPageUtils {

    private PluginPageUtils() {
    }

    /**
     * True when an open page shows component {@code componentName} of module {@code moduleId} from
     * plugin {@code pluginId} or from the personal plugin {@code personalPluginId}.
     */
    public static boolean exists(String pluginId, String moduleId, String personalPluginId, String componentName) {
        for (Activity activity : ActivityManager.get().getOpened()) {
            if (!(activity instanceof RnBaseActivity) || activity.isFinishing()) {
                continue;
            }
            Intent intent = activity.getIntent();
            if (intent == null) {
                continue;
            }
            String plugin = intent.getStringExtra("intent_key_plugin_id");
            boolean samePlugin = (!TextUtils.isEmpty(pluginId) && pluginId.equals(plugin))
                    || (!TextUtils.isEmpty(personalPluginId) && personalPluginId.equals(plugin));
            if (samePlugin && TextUtils.equals(moduleId, intent.getStringExtra("intent_key_module_id"))
                    && TextUtils.equals(componentName, intent.getStringExtra("intent_key_component_name"))) {
                return true;
            }
        }
        return false;
    }
}
