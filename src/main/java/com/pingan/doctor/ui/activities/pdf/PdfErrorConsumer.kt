/*
 * Sends a failed TFS token request to the viewer's error layout.
 */
package com.pingan.doctor.ui.activities.pdf

import io.reactivex.functions.Consumer

class PdfErrorConsumer(private val activity: PDFViewerActivity) : Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		activity.onError(throwable)
	}
}
