/*
 * Enumerates camera, gallery, album and PDF open modes, some with crop variants.
 */
package com.ixrovo.cameraphontopop;

public enum OpenType {
    OPEN_CAMERA, OPEN_CUSTOM_CAMERA,OPEN_CAMERA_CROP, OPEN_GALLERY,OPEN_GALLERY_CROP,
    OPENN_USER_ALBUM,OPENN_PDF_FILE;
}
