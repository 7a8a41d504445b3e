/*
 * Extends AppCompatActivity so that a page sends every touch, and its first window focus after a
 * fresh creation, to an AutoEventHandler. This happens only when both
 * EventAnalysisManager.isAutoEventEnable and isAutoEventEnable() are true. The handler is built
 * lazily by whichever path runs first and then shared, and errors from it are caught so that
 * normal dispatch and focus handling go on.
 */
package com.ixrovo.eventanalysis.autoevent.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventHandler;

public class AutoEventAppCompatActivity extends AppCompatActivity implements IAutoEventConfig {
    private AutoEventHandler autoEventHandler = null;
    private boolean autoEventLoadedFlag = false;

    @Override
    public boolean isAutoEventEnable() {
        // Per-page switch that defaults to the global page setting; a subclass can return false to
        // exclude itself.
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
                  autoEventHandler = new AutoEventHandler(this);
                }
                autoEventHandler.handleTouchEvent(ev);
            }
        } catch (Exception e) {}
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getAutoEventPageID() {
        return getClass().getName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Arms the one-time create event only on a fresh start, not on recreation from saved
            // state.
            this.autoEventLoadedFlag = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (this.autoEventLoadedFlag && hasFocus) {
                // Cleared on the first focus gain even if tracking is off, so the event fires at
                // most once.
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
}
