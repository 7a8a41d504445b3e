// Stand-in for FlutterBoost's Flutter page activity (com.idlefish.flutterboost, not served by
// Maven Central). No Flutter engine runs here, so the page shows an empty view.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class BoostFlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
