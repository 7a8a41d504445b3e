/*
 * Takes the token response for the viewer's TFS key and builds the file URL from the key and the
 * token value. It then continues to the permission check and download, running on the main thread
 * because of observeOn.
 */
package com.pingan.doctor.ui.activities.pdf

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp
import com.pingan.doctor.tfs.TFSToPathManager
import io.reactivex.functions.Consumer

class PdfUrlConsumer(private val activity: PDFViewerActivity) : Consumer<Api_StringResp> {
	override fun accept(resp: Api_StringResp) {
		activity.mPdfUrl = TFSToPathManager.get().getFileUrl(activity.mTfsKey, resp.value)
		activity.checkStoragePermission()
	}
}
