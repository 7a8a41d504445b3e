package com.pingan.doctor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pingan.doctor.ui.activities.MainActivity;

/**
 * Brings the main (three-tab) screen to the front, optionally on a given tab.
 */
public final class MainNavigator {
    /** MainActivity's form_type for each tab: 0 work bench, 1 messages, 2 mine. */
    private static final int[] TAB_FORM_TYPES = {103, 110, 101};

    private MainNavigator() {
    }

    public static void openHome(Context context) {
        context.startActivity(createIntent(context));
    }

    public static void openTab(Context context, int tabIndex) {
        Intent intent = createIntent(context);
        if (tabIndex >= 0 && tabIndex < TAB_FORM_TYPES.length) {
            intent.putExtra("form_type", TAB_FORM_TYPES[tabIndex]);
        }
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // An open main screen is reused and gets the intent in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
