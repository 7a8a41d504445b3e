package com.ixrovo.healthmodulebridge.businessbridge;

/**
 * Whether the host shows the ad module. The fallback does not.
 */
public interface IAdvertConfig {

    IAdvertConfig DEFAULT = new IAdvertConfig() {
        @Override
        public boolean userAdvertModule() {
            return false;
        }
    };

    boolean userAdvertModule();
}
