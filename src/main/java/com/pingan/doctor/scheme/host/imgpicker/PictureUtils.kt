/*
 * Resolves a picked image Uri to a readable file path. File Uris give their path directly, and
 * content Uris are looked up in the media store. When that fails, the image is copied into the
 * cache directory.
 */
package com.pingan.doctor.scheme.host.imgpicker

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Local path of a picked gallery image: the media store's file path when it gives one, otherwise
 * a copy in the app's cache.
 */
object PictureUtils {
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file" == uri.scheme) return uri.path
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val path = cursor.getString(0)
                    // A media-store path is used only if the file can be read; otherwise the copy
                    // below is made.
                    if (path != null && File(path).canRead()) return path
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            // Named by the current time, so each fallback writes a new file. A null stream returns
            // null with nothing copied.
            val file = File(context.cacheDir, "pick_" + System.currentTimeMillis() + ".jpg")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
