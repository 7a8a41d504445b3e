/*
 * Package-private contract requiring implementers to report an integer view type.
 */
package com.pingan.doctor.ui.view.im;

interface IPresenter {
    int getViewType();
}
