/*
 * Parsed permission request: a list of request type strings and an operation, plus a two-way
 * mapping between those types and Android manifest permissions. Storage, camera, record_audio and
 * location map to fixed permissions; any other string is used as its own permission name. The
 * mapped arrays are built lazily and cached.
 */
package com.ixrovo.component.permission;

import android.Manifest;

public class ReqData {
    public static final String TYPE_STORAGE = "storage";
    public static final String TYPE_CAMERA = "camera";
    public static final String TYPE_RECORD_AUDIO = "record_audio";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_NOTIFICATION = "notification";

    public static final String OPT_REQUIRE = "require";
    public static final String OPT_CHECK = "check";


    String[] types;
    /**
     * Only the exact string require selects a request; anything else, including null, gives a
     * query.
     */
    String operation;
    String[] realPermissionNameArray;
    PermissionTypes[] realPermissionTypeArray;

    public PermissionTypes findRealPermissionName(String type) {
        if (TYPE_RECORD_AUDIO.equals(type)) {
            return new PermissionTypes(type, Manifest.permission.RECORD_AUDIO);
        } else if (TYPE_CAMERA.equals(type)) {
            return new PermissionTypes(type, Manifest.permission.CAMERA);
        } else if (TYPE_LOCATION.equals(type)) {
            return new PermissionTypes(type, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (TYPE_STORAGE.equals(type)) {
            return new PermissionTypes(type, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // Unknown types pass through unchanged, so notification maps to itself and a full
            // permission name also works as a type.
            return new PermissionTypes(type, type);
        }
    }

    /**
     * Built once and cached: later calls return the cached array even if types changes, unless
     * that array is empty; with no types and no cache it returns null.
     */
    public PermissionTypes[] findRealPermissionNameArray() {
        if (types != null) {
            PermissionTypes[] tlist = this.realPermissionTypeArray;
            if (tlist == null || tlist.length == 0) {
                tlist = new PermissionTypes[types.length];
                this.realPermissionTypeArray = tlist;
                String[] nlist = new String[types.length];
                realPermissionNameArray = nlist;
                for (int i = 0; i < types.length; i++) {
                    tlist[i] = findRealPermissionName(types[i]);
                    nlist[i] = findRealPermissionName(types[i]).realType;
                }
            }
        }
        return realPermissionTypeArray;
    }

    /**
     * Maps each Android name to its request type, keeping array positions; it expects a non-null
     * array.
     */
    public String[] findReqTypeBy(String[] realType) {
        String[] types = new String[realType.length];
        for (int i = 0; i < realType.length; i++) {
            types[i] = findReqTypeBy(realType[i]);
        }
        return types;
    }

    public boolean isRequireOpt() {
        return OPT_REQUIRE.equals(this.operation);
    }

    /**
     * Reverse of findRealPermissionName; for example, Manifest.permission.CAMERA gives camera, and
     * unknown names come back unchanged.
     */
    public String findReqTypeBy(String realType) {
        String type = realType;
        if (Manifest.permission.RECORD_AUDIO.equals(realType)) {
            type = TYPE_RECORD_AUDIO;
        } else if (Manifest.permission.CAMERA.equals(realType)) {
            type = TYPE_CAMERA;
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(realType)) {
            type = TYPE_LOCATION;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(realType)) {
            type = TYPE_STORAGE;
        }
        return type;
    }

    public static class PermissionTypes {
        String type;
        String realType;

        public PermissionTypes(String t, String n) {
            type = t;
            realType = n;
        }
    }
}
