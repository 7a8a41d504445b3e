/*
 * Stores the agreement state as an int in the "privacy_prefs" file and reads it back as a yes/no
 * for the privacy policy.
 */
package com.ixrovo.component.privacy;

import android.content.Context;

/**
 * How far the user has agreed: 0 nothing, 1 privacy policy, 3 also the cooperation contract.
 */
public class PrivacyAgreementChecker {
    public static final int STATE_PRIVACY_AGREED = 1;
    private static final String FILE = "privacy_prefs";
    private static final String KEY_STATE = "privacy_agreement_state";

    public static void setPrivacyAgreementState(Context context, int state) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY_STATE, state).apply();
    }

    public static boolean isPrivacyAgreed(Context context) {
        // An unset key reads as 0, so the result is false until a state is saved. State 3 also
        // counts as agreed, because the check is >= 1.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY_STATE, 0) >= STATE_PRIVACY_AGREED;
    }
}
