/*
 * Callback that receives the Uri of a photo once taking it succeeds.
 */
package com.ixrovo.takephotos.wrapinterfaces;

import android.net.Uri;

public interface CameraCropListener {

    void takePhotoSuccess(Uri uri);

}
