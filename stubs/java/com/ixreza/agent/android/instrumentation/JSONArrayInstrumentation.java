// Stand-in for the APM agent's JSONArray hook: the rewriter routes toString() through it.
package com.ixreza.agent.android.instrumentation;

import org.json.JSONArray;

public class JSONArrayInstrumentation {
    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
