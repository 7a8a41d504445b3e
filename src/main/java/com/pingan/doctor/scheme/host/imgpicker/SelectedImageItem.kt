package com.pingan.doctor.scheme.host.imgpicker

/** A picked image: its local file path. */
class SelectedImageItem(val path: String)
