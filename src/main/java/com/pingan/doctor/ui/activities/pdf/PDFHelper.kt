/*
 * Names each PDF's cache file by the MD5 hash of its URL under StorageUtil's PDF cache path,
 * checks whether that file exists, and hands missing files to FileDownloader.
 */
package com.pingan.doctor.ui.activities.pdf

import android.text.TextUtils
import com.ixrovo.support.util.MD5Util
import foundation.core.base.storage.StorageUtil
import foundation.core.support.download.DownloadListener
import foundation.core.support.download.FileDownloader
import java.io.File

object PDFHelper {
	/**
	 * An empty URL gives an empty name, so getDownloadPath then returns the bare cache directory.
	 */
	fun parseFileNameFromUrl(url: String): String { return if (TextUtils.isEmpty(url)) "" else MD5Util.getTextMD5String(url) }

	fun getDownloadPath(url: String): String { return StorageUtil.getPdfCachePath() + parseFileNameFromUrl(url) }

	fun hasAlreadyDownload(downloadUrl: String): Boolean {
		if (!TextUtils.isEmpty(downloadUrl)) {
			val fileName = MD5Util.getTextMD5String(downloadUrl)
			return File(StorageUtil.getPdfCachePath() + fileName).exists()
		}
		return false
	}

	fun downloadPDF2Cache(url: String, downloadListener: DownloadListener?) {
		if (TextUtils.isEmpty(url)) {
			return
		}

		val fileName = MD5Util.getTextMD5String(url)
		FileDownloader.getInstance().download(url, StorageUtil.getPdfCachePath(), fileName, downloadListener)
	}

	fun deleteCacheFile() {
	}

}
