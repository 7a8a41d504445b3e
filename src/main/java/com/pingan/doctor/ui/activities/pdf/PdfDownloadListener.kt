/*
 * Relays FileDownloader's finish callback to PDFViewerActivity on the UI thread: success shows the
 * file, and failure shows the error layout.
 */
package com.pingan.doctor.ui.activities.pdf

import foundation.core.support.download.DownloadListener

class PdfDownloadListener(private val activity: PDFViewerActivity, private val pdfUrl: String) : DownloadListener {
	override fun onProgress(progress: Int, size: Long, totalSize: Long) {

	}

	override fun onFinish(path: String?, isSuccess: Boolean) {
		if (isSuccess) {
			activity.runOnUiThread(object : Runnable {
				override fun run() {
					// A null path falls back to the MD5-named cache path for this URL.
					activity.displayFromPath(path ?: PDFHelper.getDownloadPath(pdfUrl))
				}
			})
		} else {
			activity.runOnUiThread(object : Runnable {
				override fun run() {
					activity.onError(null)
				}
			})
		}
	}
}
