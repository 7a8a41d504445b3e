package com.ixrovo.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs runtime permission requests. Permissions already granted are answered at once; the rest are
 * asked through PermissionRequestActivity, so any Context (also a non-Activity one) can ask.
 */
public class PermissionRequester {

    /** Raw result form: the permissions asked and their PackageManager grant results. */
    public interface OnResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    private static final SparseArray<Pending> PENDING = new SparseArray<>();
    private static int sNextId = 1;

    static final class Pending {
        final String[] permissions;
        final PermissionListener listener;
        final OnResultListener rawListener;
        /** After a for-good denial: offer the app's settings screen. */
        boolean settingTip;
        /** With settingTip: answer only when the user comes back from settings, re-checked. */
        boolean recheckAfterSettings;

        Pending(String[] permissions, PermissionListener listener, OnResultListener rawListener) {
            this.permissions = permissions;
            this.listener = listener;
            this.rawListener = rawListener;
        }
    }

    public static class Builder {
        private final List<String> permissions = new ArrayList<>();

        public Builder setPermissions(String... list) {
            permissions.clear();
            return addPermissions(list);
        }

        public Builder permissions(String... list) {
            return setPermissions(list);
        }

        public Builder addPermission(String permission) {
            if (permission != null && !permissions.contains(permission)) {
                permissions.add(permission);
            }
            return this;
        }

        private Builder addPermissions(String... list) {
            if (list != null) {
                for (String p : list) {
                    addPermission(p);
                }
            }
            return this;
        }

        public void request(Context context, PermissionListener listener) {
            PermissionRequester.request(context, permissions.toArray(new String[0]), listener);
        }

        /**
         * settingTip: when a permission is denied for good, a dialog offers the app's settings
         * screen; recheckAfterSettings: the answer then waits until the user is back from there.
         */
        public void request(Context context, PermissionListener listener, boolean settingTip,
                            boolean recheckAfterSettings) {
            Pending pending = new Pending(permissions.toArray(new String[0]), listener, null);
            pending.settingTip = settingTip;
            pending.recheckAfterSettings = recheckAfterSettings;
            start(context, pending);
        }
    }

    /**
     * The title names the app in the rationale; the request itself is the same as request(Context,...).
     */
    public static void request(Activity activity, String title, String[] permissions, PermissionListener listener) {
        request(activity, permissions, listener);
    }

    public static void request(Context context, String[] permissions, PermissionListener listener) {
        start(context, permissions, listener, null);
    }

    public static void requestPermissions(Context context, String[] permissions, OnResultListener listener) {
        start(context, permissions, null, listener);
    }

    private static void start(Context context, String[] permissions, PermissionListener listener,
                              OnResultListener rawListener) {
        start(context, new Pending(permissions == null ? new String[0] : permissions, listener, rawListener));
    }

    private static void start(Context context, Pending pending) {
        String[] need = PermissionUtils.notGranted(context, pending.permissions);
        if (need.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dispatch(pending, context, false);
            return;
        }
        int id;
        synchronized (PENDING) {
            id = sNextId++;
            PENDING.put(id, pending);
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(PermissionRequestActivity.EXTRA_ID, id);
        intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, need);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Pending peek(int id) {
        synchronized (PENDING) {
            return PENDING.get(id);
        }
    }

    static Pending take(int id) {
        synchronized (PENDING) {
            Pending p = PENDING.get(id);
            PENDING.remove(id);
            return p;
        }
    }

    /**
     * Reports the current state of every permission of the request. forever is true when each
     * denied permission can no longer be asked for (the system shows no dialog for it).
     */
    static void dispatch(Pending pending, Context context, boolean forever) {
        if (pending == null) {
            return;
        }
        String[] asked = pending.permissions;
        int[] results = new int[asked.length];
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            boolean ok = PermissionUtils.isGranted(context, asked[i]);
            results[i] = ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (!ok) {
                denied.add(asked[i]);
            }
        }
        if (pending.rawListener != null) {
            pending.rawListener.onResult(asked, results);
        }
        if (pending.listener != null) {
            if (denied.isEmpty()) {
                pending.listener.onAllGranted(asked);
            } else {
                pending.listener.onDeined(forever, denied.toArray(new String[0]));
            }
        }
    }
}
