// Stand-in for the APM agent's JSONObject hook: the rewriter routes toString() through it.
package com.ixreza.agent.android.instrumentation;

import org.json.JSONObject;

public class JSONObjectInstrumentation {
    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
