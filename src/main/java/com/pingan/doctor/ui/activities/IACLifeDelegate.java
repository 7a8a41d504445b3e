/*
 * Contract for an object that receives create, resume, pause and destroy calls, each with a
 * Context.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

public interface IACLifeDelegate {
    void onCreate(Context Context);

    void onResume(Context Context);

    void onPause(Context Context);

    void onDestroy(Context Context);
}
