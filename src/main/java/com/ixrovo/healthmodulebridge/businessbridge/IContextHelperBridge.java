package com.ixrovo.healthmodulebridge.businessbridge;

/**
 * Reads the host's remote configuration. The fallback has none and returns null.
 */
public interface IContextHelperBridge {

    IContextHelperBridge DEFAULT = new IContextHelperBridge() {
        @Override
        public String getConfigContentByKey(String configKey) {
            return null;
        }
    };

    String getConfigContentByKey(String configKey);
}
