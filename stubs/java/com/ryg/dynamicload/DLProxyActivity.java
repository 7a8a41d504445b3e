// Stand-in for dynamic-load-apk (com.ryg.dynamicload, not served by Maven Central): the host
// activity of a plugin activity; it keeps the plugin instance it hosts.
package com.ryg.dynamicload;

import android.app.Activity;

public class DLProxyActivity extends Activity {
    protected DLPlugin mRemoteActivity;

    public void attach(DLPlugin remoteActivity) {
        mRemoteActivity = remoteActivity;
    }

    public DLPlugin getRemoteActivity() {
        return mRemoteActivity;
    }
}
