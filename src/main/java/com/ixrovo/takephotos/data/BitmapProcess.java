package com.ixrovo.takephotos.data;

import com.ixrovo.cameraphontopop.PhotoUtil;

/**
 * Picture thumbnails under the name the camera screens use; see PhotoUtil.
 */
public class BitmapProcess extends PhotoUtil {
}
