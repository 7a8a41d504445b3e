/*
 * Gives pages built on the plain Activity class the same touch and first-focus capture as the
 * other auto-event base activities, and also reports each lifecycle callback to ActivityInfo or
 * AppStaticUtils. onCreate, onResume and onStart place their super call between a start call and
 * an end call. onPause reports before its super call, while finish, onRestart and onStop report
 * after theirs. A subclass keeps both kinds of reporting by calling super in each override.
 */
package com.ixrovo.eventanalysis.autoevent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventHandler;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class AutoEventActivity extends Activity implements IAutoEventConfig {
    private AutoEventHandler autoEventHandler = null;
    /**
     * True only between a fresh onCreate and the first focus gain.
     */
    private boolean autoEventLoadedFlag = false;

    @Override
    public boolean isAutoEventEnable() {
        return EventAnalysisManager.isPageDefaultEnable;
    }

    @Override
    public boolean checkFromWindow() {
        return EventAnalysisManager.isDefaultCheckFromWindow;
    }

    @Override
    public boolean isRNPage() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (EventAnalysisManager.isAutoEventEnable && isAutoEventEnable()) {
                if (autoEventHandler == null) {
                   // Created by whichever comes first, a touch or the first focus, and then reused
                   // by both.
                   autoEventHandler = new AutoEventHandler(this);
                }
                autoEventHandler.handleTouchEvent(ev);
            }
        } catch (Exception e) {}

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getAutoEventPageID() {
        // Uses the runtime class's full name, so a subclass com.example.HomeActivity reports that
        // string rather than the name of this base class.
        return getClass().getName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A restored instance, with a non-null bundle, leaves the flag false, so recreation
            // from saved state sends no create event.
            this.autoEventLoadedFlag = true;
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (this.autoEventLoadedFlag && hasFocus) {
                // Cleared before the enable check, so a page that is disabled at its first focus
                // never sends the create event later.
                this.autoEventLoadedFlag = false;
                if (EventAnalysisManager.isAutoEventEnable && isAutoEventEnable()) {
                    if (autoEventHandler == null) {
                        autoEventHandler = new AutoEventHandler(this);
                    }
                    autoEventHandler.handleOnCreateEvent();
                }
            }
        } catch (Exception e) {}
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    public void onStart() {
        // Passes the simple class name, while the other ActivityInfo calls pass the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
