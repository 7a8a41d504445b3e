// Stand-in for the APM agent's user-action trail: it keeps the last few actions (for a crash
// report) in memory.
package com.ixreza.trail;

import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

public class ActionTrail {
    private static final int MAX = 20;
    private static final ActionTrail INSTANCE = new ActionTrail();
    private final Deque<String> actions = new ArrayDeque<>();

    public static ActionTrail getInstance() {
        return INSTANCE;
    }

    private synchronized void add(String action, Object target, Object listener) {
        if (actions.size() >= MAX) {
            actions.removeFirst();
        }
        actions.addLast(System.currentTimeMillis() + " " + action + " " + target + " "
                + (listener == null ? "" : listener.getClass().getName()));
    }

    public void onClick(View v, Object listener) {
        add("click", v, listener);
    }

    public void onItemClick(View v, int position, Object listener) {
        add("itemClick@" + position, v, listener);
    }

    public void onItemSelected(View v, int position, Object listener) {
        add("itemSelected@" + position, v, listener);
    }

    public void onPageSelected(int position, Object listener) {
        add("pageSelected@" + position, null, listener);
    }

    public void onMenuItemClick(Object menuItem, Object listener) {
        add("menuItemClick", menuItem, listener);
    }

    public void onOptionsItemSelected(Object menuItem, Object listener) {
        add("optionsItemSelected", menuItem, listener);
    }
}
