package com.ixrovo.video.launcher.activity;

import com.ryg.dynamicload.DLProxyActivity;

/**
 * Proxy for DLBasePluginActivity plugins whose class name contains PhotoPreviewActivity, other than
 * TakePhotoPreviewActivity (which has its own proxy).
 */
public class PhotoPreviewProxyActivity extends DLProxyActivity {
}
