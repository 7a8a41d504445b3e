package com.pingan.rn.server.serviceimp;

import android.content.Context;

import com.ixrovo.healthmodulebridge.service.StorageService;
import com.ixrovo.usercenter.sdk.android.DirConstants;

/**
 * The app's folders (DirConstants) for the bridge. Only the share folder has a caller, the share
 * poster, which joins its file name straight to it: the folder ends with a separator. The folders
 * that nothing asks for stay at the bridge's DEFAULT.
 */
public class StorageServiceImp implements StorageService {
    @Override
    public String getDirPicShare(Context context) {
        return DirConstants.DIR_PICTURE;
    }

    @Override
    public String getDirCache(Context context) {
        return DEFAULT.getDirCache(context);
    }

    @Override
    public String getDirImage(Context context) {
        return DEFAULT.getDirImage(context);
    }

    @Override
    public String getDirPicThumb(Context context) {
        return DEFAULT.getDirPicThumb(context);
    }

    @Override
    public String getDirPicOrigin(Context context) {
        return DEFAULT.getDirPicOrigin(context);
    }

    @Override
    public String getDirPicture(Context context) {
        return DEFAULT.getDirPicture(context);
    }

    @Override
    public String getExtDirCache(Context context) {
        return DEFAULT.getExtDirCache(context);
    }
}
