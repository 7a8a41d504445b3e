/*
 * Lets WebViewFile hand the camera file URI back to its presenter.
 */
package com.pingan.doctor.presenter;

import android.net.Uri;

import com.pingan.doctor.interf.IBasePresenter;

interface WebViewFileIf extends IBasePresenter {
    void setCameraUri(Uri uri);
}
