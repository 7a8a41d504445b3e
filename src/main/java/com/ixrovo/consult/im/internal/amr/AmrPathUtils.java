/*
 * Builds the directory path for audio message files: the app-specific external files root followed
 * by /msg/audios/.
 */
package com.ixrovo.consult.im.internal.amr;

import com.ixrovo.consult.im.ConsultImClient;

import kotlin.jvm.JvmStatic;

public class AmrPathUtils {
    private static final String DIR_MSG = "/msg/";
    private static final String MSG_AMR = DIR_MSG + "audios/";
    @JvmStatic
    public static String getExternalFilesDir(String type){
        return ConsultImClient.get().getAppContext().getExternalFilesDir(type).getAbsolutePath();
    }

    @JvmStatic
    public static String getAudioMsgDirPath(){
        // Passing "" gives the root of the app's external files area instead of a typed subfolder.
        return getExternalFilesDir("") + MSG_AMR;
    }
}
