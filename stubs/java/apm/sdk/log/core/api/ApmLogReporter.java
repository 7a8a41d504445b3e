// Stand-in for the APM SDK's log reporter (apm.sdk.log.core.api, not served by any registry):
// each sampled log line is written to the Android log under its tag, as "event: content".
package apm.sdk.log.core.api;

import android.util.Log;

public class ApmLogReporter {

    public static void postLog(String tag, String event, String content) {
        Log.i(tag, event + ": " + content);
    }
}
