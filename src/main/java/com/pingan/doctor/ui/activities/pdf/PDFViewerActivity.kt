/*
 * Shows a PDF given either as a direct URL (type 0) or as a TFS key (any other type). A key is
 * first exchanged through PrivateTfsFileTokenApi, and PdfUrlConsumer turns the token into a URL.
 * Both paths then request the storage permission. On grant, the file is shown from its MD5-named
 * cache, or it is downloaded there, with PdfDownloadListener calling displayFromPath or onError.
 * The reload button re-parses the current intent to retry.
 */
package com.pingan.doctor.ui.activities.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.ixrovo.support.permission.PermissionListener
import com.ixrovo.support.permission.PermissionRequester
import java.io.File
import com.pingan.doctor.R
import com.pingan.doctor.ui.activities.BaseActivity
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented
import com.pingan.doctor.ui.activities.pdf.api.PrivateTfsFileTokenApi
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Intent extra keys; the type extra decides whether the url or the tfs extra is read.
 */
private const val INTENT_PDF_TITLE = "title"

private const val INTENT_PDF_TYPE = "type"

private const val INTENT_PDF_TFS = "tfs"

private const val INTENT_PDF_URL = "url"

@Instrumented
class PDFViewerActivity : BaseActivity(), OnLoadCompleteListener, OnPageChangeListener, OnErrorListener {

	private lateinit var mBtnReload: TextView

	private lateinit var mErrorLayout: RelativeLayout

	private lateinit var mPageIndicator: TextView

	private lateinit var mPdfView: PDFView

	private var mType: Int = 0

	/**
	 * Zero-based page last shown; displayFromPath reopens at this page.
	 */
	private var pageNumber: Int = 0

	internal val tag: String = PDFViewerActivity::class.java.simpleName

	/**
	 * Internal so PdfUrlConsumer can store the URL it builds from the TFS key.
	 */
	internal var mPdfUrl: String = ""

	private var mPdfTitle: String = ""

	internal var mTfsKey: String = ""

	override fun getAppContext(): Context = this

	private val mPermissionListener = object : PermissionListener {
		override fun onAllGranted(allPermissions: Array<String>?) {
			if (!TextUtils.isEmpty(mPdfUrl)) {
				startPDFDownload(mPdfUrl)
			}
		}

		// A refusal closes the viewer rather than showing the error layout.
		override fun onDeined(rationale: Boolean, dinedPermissions: Array<String>?) {
			finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		ActivityInfo.startTraceActivity(PDFViewerActivity::class.java.name)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.ac_pdf_viewer)
		mPdfView = findViewById<PDFView>(R.id.pdfView)
		mPageIndicator = findViewById<TextView>(R.id.pageIndicator)
		mErrorLayout = findViewById<RelativeLayout>(R.id.rl_load_error)
		mBtnReload = findViewById<TextView>(R.id.tv_reload)
		mBtnReload.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				// A retry runs the whole flow again from the current intent, including a fresh
				// token request for a TFS key.
				getIntent()?.let { parseIntentAndCheckPermission(it) }
			}
		})
		val intent = intent
		// The intent is parsed once the views are bound: with the permission granted, a PDF kept
		// from an earlier download is shown before this returns.
		if (intent != null) {
			parseIntentAndCheckPermission(intent)
		}
		ActivityInfo.endTraceActivity(PDFViewerActivity::class.java.name)
	}

	/**
	 * displayFromPath sets the title again, since mPdfTitle may still be empty when this runs.
	 */
	override fun onTitleBarCreated() {
		getTitleBar()?.setTitle(mPdfTitle)
	}

	override fun onStart() {
		super.onStart()
	}

	override fun onRestart() {
		super.onRestart()
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onStop() {
		super.onStop()
	}

	override fun onDestroy() {
		super.onDestroy()
	}


	override fun onError(t: Throwable?) {
		"onPageError: error ${t?.localizedMessage}"
		// Shared by PDFView load failures, failed downloads (null throwable) and token errors: it
		// hides the spinner and shows the reload layout.
		dismissLoadingView()
		mErrorLayout.setVisibility(View.VISIBLE)
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		if (intent != null) {
			// Kept as the activity's intent, which a retry re-reads.
			setIntent(intent)
			parseIntentAndCheckPermission(intent)
		}
	}

	override fun finish() {
		super.finish()

	}

	/**
	 * type 为 0 时直接使用 url，否则使用 TFS key
	 * @param intent
	 */

	private fun parseIntentAndCheckPermission(intent: Intent) {
		// A missing type defaults to 1. So an intent carrying only url and no type takes the TFS
		// branch and looks for the tfs extra instead.
		val pdfType = intent.getIntExtra(INTENT_PDF_TYPE, 1)
		if (pdfType == 0) {
			val pdfUrl = intent.getStringExtra(INTENT_PDF_URL)
			val pdfTitle = intent.getStringExtra(INTENT_PDF_TITLE)
			if (!TextUtils.isEmpty(pdfTitle)) {
				mPdfTitle = pdfTitle!!
			}
			if (!TextUtils.isEmpty(pdfUrl)) {
				mPdfUrl = pdfUrl!!
				checkStoragePermission()
			} else {
				// A type 0 intent without a URL closes the activity; a TFS intent without a key
				// simply returns.
				finish()
			}
		} else {
			val pdfTfs = intent.getStringExtra(INTENT_PDF_TFS)
			val pdfTitle = intent.getStringExtra(INTENT_PDF_TITLE)
			if (!TextUtils.isEmpty(pdfTitle)) {
				mPdfTitle = pdfTitle!!
			}
			if (!TextUtils.isEmpty(pdfTfs)) {
				mType = pdfType
				mTfsKey = pdfTfs!!
				// The key's file token makes the file's address, then the download starts.
				PrivateTfsFileTokenApi.getPrivateCloudFileToken(mTfsKey)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(PdfUrlConsumer(this), PdfErrorConsumer(this))
			}
		}
	}

	/** The PDF is cached on storage, so the download waits for the storage permission. */
	internal fun checkStoragePermission() {
		// The loading view stays up until displayFromPath or onError dismisses it.
		showLoadingView()
		PermissionRequester.request(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), mPermissionListener)
	}

	internal fun displayFromPath(path: String) {
		dismissLoadingView()
		getTitleBar()?.setTitle(mPdfTitle)
		mErrorLayout.setVisibility(View.GONE)
		mPdfView.fromFile(File(path))
			.defaultPage(pageNumber)
			.onPageChange(this)
			.onLoad(this)
			.onError(this)
			.load()
	}

	override fun onPageChanged(page: Int, pageCount: Int) {
		pageNumber = page
		// Pages are zero-based, so page 0 of 12 shows as "1 / 12".
		mPageIndicator.text = "${page + 1} / $pageCount"
		// A page change means the document loaded, so any earlier error layout is hidden.
		if (mErrorLayout.getVisibility() == View.VISIBLE) {
			mErrorLayout.setVisibility(View.GONE)
		}
	}

	override fun loadComplete(nbPages: Int) {
		mPageIndicator.text = "${pageNumber + 1} / $nbPages"
	}

	private fun startPDFDownload(pdfUrl: String) {
		if (TextUtils.isEmpty(pdfUrl)) {
			return
		}

		// A file already cached for this URL is shown at once; only a missing file starts a
		// download.
		if (PDFHelper.hasAlreadyDownload(pdfUrl)) {
			val pdfPath = PDFHelper.getDownloadPath(pdfUrl)
			displayFromPath(pdfPath)
		} else {
			PDFHelper.downloadPDF2Cache(pdfUrl, PdfDownloadListener(this, pdfUrl))
		}
	}


}
