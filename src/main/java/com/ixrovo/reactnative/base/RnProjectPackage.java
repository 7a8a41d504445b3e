/*
 * Turns the classes listed by ResultCallback into live React Native modules and view managers each
 * time the host asks for its package contents. Both create methods walk their class list, build
 * one object per class through the shared reflective helper below and skip any class it could not
 * build, so one failing class leaves the rest registered.
 */
package com.ixrovo.reactnative.base;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * The project's package: one object of each module and view manager registered in
 * {@link ResultCallback}, made with its (ReactApplicationContext) constructor where it has one.
 */
public class RnProjectPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (Class<? extends NativeModule> cls : ResultCallback.getModules()) {
            NativeModule module = create(cls, reactContext);
            if (module != null) {
                modules.add(module);
            }
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        for (Class<? extends ViewManager> cls : ResultCallback.getViewManagers()) {
            ViewManager manager = create(cls, reactContext);
            if (manager != null) {
                managers.add(manager);
            }
        }
        return managers;
    }

    private static <T> T create(Class<T> cls, ReactApplicationContext reactContext) {
        try {
            for (Constructor<?> constructor : cls.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Takes the first public single-argument constructor whose parameter can hold a
                // ReactApplicationContext, so a constructor declared with ReactContext or Context
                // also qualifies.
                if (types.length == 1 && types[0].isAssignableFrom(ReactApplicationContext.class)) {
                    return cls.cast(constructor.newInstance(reactContext));
                }
            }
            // Without such a constructor the public no-argument one is used; if that is missing or
            // throws, the catch below logs it and returns null.
            return cls.newInstance();
        } catch (Exception e) {
            CrossingBridgeNotifier.log("RnProjectPackage cannot create " + cls.getName() + ": " + e, true);
            return null;
        }
    }
}
