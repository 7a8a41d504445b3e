/*
 * Callbacks a fragment forwards to a delegate in lifecycle order: view creation with its context
 * and view, resume, pause, view destruction, destruction, and changes to the visibility hint.
 */
package com.pingan.doctor.ui.fragment.admissions.delegate;

import android.content.Context;
import android.view.View;

public interface IFragmentDelegate {
    void onViewCreated(Context context, View view);

    void onResume(Context context);

    void onPause(Context context);

    /**
     * destroyView
     */
    void onDestroyView();

    /**
     * Destroy
     */
    void onDestroy();

    /**
     * setVisibleHint
     */
    void setUserVisibleHint(boolean isVisibleToUser);

}
