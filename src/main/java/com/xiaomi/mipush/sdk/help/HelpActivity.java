/*
 * Android activity that passes its launching intent, with null as the third argument, to b1.a and
 * then closes itself inside onCreate. Each lifecycle callback is wrapped in ActivityInfo tracing
 * calls. Start, resume and create tracing brackets the super call so the trace covers the
 * framework work, while stop, finish and restart are recorded after it.
 */
package com.xiaomi.mipush.sdk.help;

import android.app.Activity;
import android.os.Bundle;

import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.xiaomi.mipush.sdk.b1;

@Instrumented
public class HelpActivity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(HelpActivity.class.getName());
    	super.onCreate(savedInstanceState);
        b1.a(this, getIntent(), null);
        // Calling finish here closes the activity right after the intent is handed on, and the
        // overridden finish below reports that to ActivityInfo.
        finish();
        ActivityInfo.endTraceActivity(HelpActivity.class.getName());
    }

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(HelpActivity.class.getName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(HelpActivity.class.getName(), HelpActivity.class.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(HelpActivity.class.getName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
	
	@Override
	public void onStart() {
		// onStart tracing uses the simple class name, while the other callbacks pass the fully
		// qualified name.
		ActivityInfo.onStartTrace(HelpActivity.class.getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(HelpActivity.class.getSimpleName());
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(HelpActivity.class.getName());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppStaticUtils.onAppRestart(HelpActivity.class.getName());
	}
}
