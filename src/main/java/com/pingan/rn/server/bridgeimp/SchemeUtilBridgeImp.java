/*
 * Answers the share bridge without acting: shareDialog and cleanShareData do nothing, and
 * getFullUrl returns null for every URL and channel.
 */
package com.pingan.rn.server.bridgeimp;

import android.content.Context;

import com.ixrovo.healthmodulebridge.businessbridge.SchemeUtilBridge;

public class SchemeUtilBridgeImp implements SchemeUtilBridge {

    @Override
    public void shareDialog(Context context, String shareDialogContent) {

    }

    @Override
    public String getFullUrl(String baseUrl, String shareChannelName) {
        return null;
    }

    @Override
    public void cleanShareData() {

    }
}
