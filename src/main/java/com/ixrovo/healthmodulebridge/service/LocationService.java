package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.util.Pair;

/**
 * The device position for a business scene, as (longitude, latitude). The fallback knows no
 * position and returns null.
 */
public interface LocationService {

    LocationService DEFAULT = new LocationService() {
        @Override
        public Pair<Double, Double> getGlobalPosition(Context context, String scene) {
            return null;
        }
    };

    Pair<Double, Double> getGlobalPosition(Context context, String scene);
}
