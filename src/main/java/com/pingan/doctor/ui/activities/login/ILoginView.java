/*
 * Lets a login screen expose an application-level Context.
 */
package com.pingan.doctor.ui.activities.login;

import android.content.Context;

interface ILoginView {
    Context getAppContext();
}
