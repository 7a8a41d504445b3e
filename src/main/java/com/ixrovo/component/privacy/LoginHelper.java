package com.ixrovo.component.privacy;

import android.content.Context;

import com.ixrovo.component.prefs.NewUserPrefs;

public class LoginHelper {

    /**
     * A login that still has to complete the user registration page: the account was just
     * registered in this login.
     */
    public static boolean isProtectedLogin(Context context) {
        return NewUserPrefs.isNewUser(context);
    }
}
