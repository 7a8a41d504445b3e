package com.ixrovo.ui.context;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps screens at the design font size whatever the system font scale is: contexts and
 * resources handed out by the screens always have a font scale of 1.
 */
public final class ContextHelper {

    private ContextHelper() {
    }

    public static Context wrapContext(Context base) {
        Configuration configuration = base.getResources().getConfiguration();
        if (configuration.fontScale == 1f) {
            return base;
        }
        Configuration fixed = new Configuration(configuration);
        fixed.fontScale = 1f;
        return base.createConfigurationContext(fixed);
    }

    @SuppressWarnings("deprecation")
    public static Resources wrapResources(Context context, Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
