/*
 * Fixed module, plugin and component identifiers for the IM plugin.
 */
package com.pingan.rn;

public interface RNPluginNames {
    interface IM {
        String moduleId = "index";
        String pluginId = "RN_PADP_Medical_Pictor";
        String componentName = "Pictor";
    }
}
