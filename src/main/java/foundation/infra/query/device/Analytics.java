package foundation.infra.query.device;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records the device properties (model, OS version) a business reads, keyed by the business
 * code that read them.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private final Map<String, String> models = new LinkedHashMap<>();
    private final Map<String, String> osVersions = new LinkedHashMap<>();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setModel(String model, String business) {
        models.put(business, model);
    }

    public synchronized void setOsVersion(String osVersion, String business) {
        osVersions.put(business, osVersion);
    }
}
