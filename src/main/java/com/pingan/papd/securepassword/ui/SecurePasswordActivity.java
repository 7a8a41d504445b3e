/*
 * Activity with no behaviour of its own beyond the platform's. Each lifecycle callback only
 * reports itself to ActivityInfo tracing, with start and end calls placed around super so each
 * trace covers the framework's work.
 */
package com.pingan.papd.securepassword.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class SecurePasswordActivity  extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The start and end calls bracket super.onCreate, so the traced span covers only the base
		// class work.
		ActivityInfo.startTraceActivity(SecurePasswordActivity.class.getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(SecurePasswordActivity.class.getName());
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(SecurePasswordActivity.class.getName(),SecurePasswordActivity.class.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(SecurePasswordActivity.class.getName());
	}
	@Override
	public void onStart() {
		// onStart traces use the simple class name, while the other callbacks pass the fully
		// qualified name.
		ActivityInfo.onStartTrace(SecurePasswordActivity.class.getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(SecurePasswordActivity.class.getSimpleName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(SecurePasswordActivity.class.getName());
		super.onPause();
	}

	@Override
	public void onStop() {
		// onStop and finish report only after super returns, unlike onCreate, onResume and
		// onStart, which open a trace first.
		super.onStop();
		ActivityInfo.stopActivity();
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(SecurePasswordActivity.class.getName());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A restart is reported to AppStaticUtils as an app-level event, not to ActivityInfo.
		AppStaticUtils.onAppRestart(SecurePasswordActivity.class.getName());
	}
}
