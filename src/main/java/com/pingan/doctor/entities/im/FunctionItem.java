/*
 * Item that ties an icon resource id and a description resource id to one Type value. All three
 * fields are public and mutable.
 */
package com.pingan.doctor.entities.im;

public class FunctionItem {
    public int iconRes, descRes;
    public Type type;

    public enum Type {
        PHOTO,
        CAMERA,
        SCHEDULE,
        MEDICAL,
        CONTENT,
        REPLY,
        PRESCRIBE,
        USER_PRIVACY,
        FREE_CONSULT,
        AUDIO,
        VIDEO,
        AUDIO_VIDEO,
        ADD_SERVE,
        VIP

    }

    public FunctionItem(int iconRes, int descRes, Type t) {
        this.iconRes = iconRes;
        this.descRes = descRes;
        type = t;
    }
}
