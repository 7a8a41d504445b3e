package com.ixrovo.healthmodulebridge;

/**
 * Callbacks of automatic exposure tracking.
 */
public interface ExposureInterface {

    /**
     * Called when a registered view has come into sight.
     */
    interface AutoExposureListener {
        void event();
    }
}
