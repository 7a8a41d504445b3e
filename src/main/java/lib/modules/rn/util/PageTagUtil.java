package lib.modules.rn.util;

/**
 * Tags an RN page by plugin, module, component and the time it was opened, so two pages of one
 * component tell apart.
 */
public final class PageTagUtil {
    private PageTagUtil() {
    }

    public static String buildPageTag(String pluginId, String moduleId, String componentName) {
        return pluginId + "_" + moduleId + "_" + componentName + "_" + System.currentTimeMillis();
    }
}
