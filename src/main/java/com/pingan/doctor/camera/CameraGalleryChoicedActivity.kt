/*
 * Bridges a caller to a camera or gallery pick through a CameraManager and a static callback. The
 * caller sets callback and then starts this activity with an "action" extra. onCreate builds the
 * manager, registers a listener and opens the camera or the gallery. onActivityResult hands each
 * result to the manager, and the listener forwards the chosen path. Each outcome handled here ends
 * in finish.
 */
package com.pingan.doctor.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pingan.papd.utils.CameraManager
import com.pingan.doctor.ui.activities.BaseActivity
import base.lib.ui.activity.ActivityCallback
import com.pingan.doctor.camera.CameraGalleryChoicedActivity.Companion.callback
import com.ixreza.agent.android.harvest.ActivityInfo

/**
 * 相机和相册中间层
 */
class CameraGalleryChoicedActivity : BaseActivity(), ActivityCallback {
	
	
	private var chooser: CameraManager? = null

	override fun getAppContext(): Context = applicationContext
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Any non-OK result, a cancel included, reports (null, false) before finishing, so a
		// dropped pick still reaches the caller.
		if (Activity.RESULT_OK != resultCode) {
			callback?.invoke(null, false)
			finish()
			return
		}
		
		// Request code 10 goes to the camera result handler and 11 to the gallery one; other codes
		// do nothing.
		when (requestCode) {
			10 -> {
				chooser?.openCameraResult()
			}
			
			11 -> {
				chooser?.openGalleryResult(data)
			}
			
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		ActivityInfo.startTraceActivity(CameraGalleryChoicedActivity::class.java.name);
		super.onCreate(savedInstanceState)
		chooser = CameraManager(this)
		chooser?.setOnImageSelectedListener(object : CameraManager.OnImageSelectedListener {
			
			override fun onSelected(path: String?) {
				callback?.invoke(path, true)
				finish()
			}
			
		})
		
		// A missing extra defaults to -1, which falls to the else branch and fails at once.
		val action: Int = intent.getIntExtra("action", -1)
		when {
			action == 1 -> chooser?.openCamera()
			action == 2 -> chooser?.openGallery()
			else -> {
				callback?.invoke(null, false)
				finish()
			}
		}
		
		ActivityInfo.endTraceActivity(CameraGalleryChoicedActivity::class.java.name);
	}
	
	override fun onStop() {
		super.onStop()
	}
	
	override fun onStart() {
		super.onStart()
	}
	
	override fun onResume() {
		super.onResume()
	}
	
	override fun onPause() {
		super.onPause()
	}
	
	override fun onRestart() {
		super.onRestart()
	}
	
	override fun finish() {
		super.finish()
	}
	
	companion object {
		
		/**
		 * Shared by all instances, so a later assignment replaces the earlier listener.
		 */
		var callback: ((path: String?, ok: Boolean) -> Unit)? = null
	}
	
}
