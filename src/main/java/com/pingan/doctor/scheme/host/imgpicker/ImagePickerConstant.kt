package com.pingan.doctor.scheme.host.imgpicker

/**
 * Extras the image picker screen reads from its launching intent.
 */
object ImagePickerConstant {
    /** true (the default): the picked image is compressed and uploaded; false: only its path is returned. */
    const val PARAMS_COMPRESS_PIC = "params_compress_pic"
}
