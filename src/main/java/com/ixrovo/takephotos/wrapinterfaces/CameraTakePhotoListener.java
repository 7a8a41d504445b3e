/*
 * Callback that reports a photo capture either failing or completing with its Uri.
 */
package com.ixrovo.takephotos.wrapinterfaces;

import android.net.Uri;

public interface CameraTakePhotoListener {
    void onTakePhotoFail();

    void onTakePhotoCompile(Uri uri);
}
