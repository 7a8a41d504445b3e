package com.pingan.doctor.scheme.host.imgpicker

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

/**
 * Where a camera capture is written: a new file under the app's pictures directory, handed to the
 * camera as a file provider Uri (a file Uri before Android N), and mapped back to its path.
 */
object SelectPhotoUtil {
    /** Full-quality JPEG capture. */
    const val QUALITY = 100

    private var lastFile: File? = null

    @JvmStatic
    fun getOutputMediaFileUri(context: Context, quality: Int): Uri {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        val file = File(dir, "IMG_" + System.currentTimeMillis() + "_q" + quality + ".jpg")
        lastFile = file
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider_v1", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /** The path of a capture file made above; null when the camera wrote nothing. */
    @JvmStatic
    fun getPictureAbsolutePath(context: Context, uri: Uri): String? {
        val file = if ("file" == uri.scheme) File(uri.path ?: return null) else lastFile
        return if (file != null && file.exists() && file.length() > 0) file.absolutePath else null
    }
}
