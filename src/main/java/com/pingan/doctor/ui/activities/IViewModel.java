/*
 * Contract for an object that gets a destroy call with a Context.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;

public interface IViewModel {
    void onDestroy(Context Context);
}
