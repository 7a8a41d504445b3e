/*
 * Fixed capture settings: a crop method code, a focus-before-capture flag, and minimum and maximum
 * angle tolerances.
 */
package com.ixrovo.takephotos.data;

public class SmartConfig {
    public static final int CROP_METHOD = 1; //裁剪方式

    public static final boolean FOCUS_SUCCESS_TAKE_PHOTO = false;//是否是对焦成功后抓拍

    public static final float TOLARENCE_ANGEL_MIN = 1.0f;
    public static final float TOLARENCE_ANGEL_MAX = 15f;
}
