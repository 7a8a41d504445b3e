/*
 * Activity whose lifecycle callbacks each call the ActivityInfo tracing helpers around the
 * platform implementation. onCreate, onStart and onResume report a start before calling super and
 * an end after it, so each pair brackets the inherited work. onPause reports before super, while
 * onStop, onRestart and finish report after it.
 */
package com.ixrovo.advertmodule;

import android.app.Activity;
import android.os.Bundle;

import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(MainActivity.class.getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(MainActivity.class.getName());
    }

    @Override
    public void onStart() {
        // onStart passes the simple class name, while the other callbacks pass the fully qualified
        // name from getName.
        ActivityInfo.onStartTrace(MainActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(MainActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(MainActivity.class.getName(), MainActivity.class.getName());
        super.onResume();
        ActivityInfo.endResumeTrace(MainActivity.class.getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(MainActivity.class.getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils.onAppRestart(MainActivity.class.getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(MainActivity.class.getName());
    }

}
