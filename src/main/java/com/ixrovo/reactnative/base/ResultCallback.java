package com.ixrovo.reactnative.base;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The project's native modules and view managers, registered by class at start; each React
 * instance gets its own objects from {@link RnProjectPackage}.
 */
public final class ResultCallback {
    private static final List<Class<? extends NativeModule>> MODULES = new ArrayList<>();
    private static final List<Class<? extends ViewManager>> VIEW_MANAGERS = new ArrayList<>();

    private ResultCallback() {
    }

    @SafeVarargs
    public static synchronized void registerModules(Class<? extends NativeModule>... modules) {
        for (Class<? extends NativeModule> module : modules) {
            if (!MODULES.contains(module)) {
                MODULES.add(module);
            }
        }
    }

    /**
     * Registers view managers (the pickers among them).
     */
    @SafeVarargs
    public static synchronized void registerPickers(Class<? extends ViewManager>... viewManagers) {
        for (Class<? extends ViewManager> viewManager : viewManagers) {
            if (!VIEW_MANAGERS.contains(viewManager)) {
                VIEW_MANAGERS.add(viewManager);
            }
        }
    }

    static synchronized List<Class<? extends NativeModule>> getModules() {
        return new ArrayList<>(MODULES);
    }

    static synchronized List<Class<? extends ViewManager>> getViewManagers() {
        return new ArrayList<>(VIEW_MANAGERS);
    }
}
