/*
 * Holds a back reference to the ManagerIf that created it, nothing more.
 */
package com.ixrovo.usercenter.sdk.android;

class Model {
    private ManagerIf mPresenter;

    Model(ManagerIf presenter) {
        mPresenter = presenter;
    }

}
