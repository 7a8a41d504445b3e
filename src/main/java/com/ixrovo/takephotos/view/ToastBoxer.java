/*
 * Holds one Toast reference in a public field that starts out null.
 */
package com.ixrovo.takephotos.view;

import android.widget.Toast;

public class ToastBoxer {
    public Toast toast = null;

    public ToastBoxer() {
    }

}
