/*
 * Lets ServicePresenter obtain an application Context from the service that owns it.
 */
package com.ixrovo.im.core.xmpp;

import android.content.Context;

interface IPresenterService {

    Context getAppContext();
}
