package com.pingan.doctor.scheme.host.imgpicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.ixrovo.component.cloud.upload.CloudUploader
import com.ixrovo.mobileapi.api.response.FileGWResponse
import com.ixrovo.support.permission.PermissionCallback
import com.ixrovo.support.permission.PermissionDelegate
import com.ixrovo.support.permission.PermissionRequester
import com.pingan.papd.utils.FileUtil
import com.pingan.doctor.main.PriDocApplication
import com.pingan.doctor.ui.activities.BaseActivity
import com.pingan.rn.tfs.upload.ImageFileZipService
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented
import com.ixrovo.im.core.xmpp.util.ToastUtil
import foundation.core.base.storage.StorageUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import top.zibin.luban.CompressionPredicate

@Instrumented
class ImagePickerDialogActivity : BaseActivity() {

    private var requestType: Int = 0 // 1拍照，2相册
    private var imagePath: String? = null
    /**
     * Output location handed to the camera. The capture result carries no image data, so
     * onCameraResult reads the picture back from here and ignores the result if this is still
     * null.
     */
    private var photoUri: Uri? = null
    /**
     * Defaults to true and is replaced in initViews by the intent extra. True sends the picked
     * image through compression and upload; false returns the local path without uploading.
     */
    private var compress: Boolean = true
    /**
     * Base result URL set by onImageSelected; the upload callbacks append an img parameter to it.
     */
    private var saveUrl = ""
    /**
     * Holds the running upload chain so onDestroy can dispose it.
     */
    private var uploadDisposable: Disposable? = null

    private val mStatusBarHelper = StatusBarHelper()
    private val pickerView = PickerView()

    override fun getAppContext(): Context {
        return applicationContext
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request type is cleared on every result, whatever the request code or result code.
        resetRequestType()
        // Codes match startActivityForResult: 0 from openCamera, 1 from openGallery, and any other
        // code is ignored. The camera branch checks only RESULT_OK because its image is written to
        // photoUri, not returned in data.
        when (requestCode) {
            // 相机拍照
            0 -> if (resultCode == Activity.RESULT_OK) onCameraResult()
            // 相册选取
            1 -> onGalleryResult(resultCode, data)
        }
    }

    private fun resetRequestType() {
        requestType = 0
    }

    private fun onCameraResult() {
        val uri = photoUri ?: return
        imagePath = SelectPhotoUtil.getPictureAbsolutePath(this@ImagePickerDialogActivity, uri)
        // An empty or null path ends here without finishing, so the dialog stays open for another
        // attempt.
        if (!TextUtils.isEmpty(imagePath)) {
            onImageSelected(SelectedImageItem(imagePath!!))
        }
    }

    private fun onGalleryResult(resultCode: Int, data: Intent?) {
        // A cancelled pick, or a result without data, returns silently and leaves the dialog open.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val uri = data.data
        val path = PictureUtils.getPath(this, uri)
        imagePath = path
        if (!TextUtils.isEmpty(imagePath)) {
            onImageSelected(SelectedImageItem(imagePath!!))
        }
    }

    private fun onImageSelected(selectedImageItem: SelectedImageItem) {
        saveUrl = "medical://upload?action=notifyUpdateAvatar&targetImg=" + selectedImageItem.path
        if (compress) {
            uploadImage(selectedImageItem.path)
        } else {
            // Without compression the caller receives the local path only, and no upload takes
            // place.
            setResult(Activity.RESULT_OK, SchemeExecutor.parse(Uri.parse(saveUrl)))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(ImagePickerDialogActivity::class.java.name)
        PickerActivityInitializer.beforeCreate(this)
        super.onCreate(savedInstanceState)

        mStatusBarHelper.setupWindow(window)
        setContentView(com.pingan.doctor.R.layout.pic_select_dialog)
        initViews()
        bindListeners()
        ActivityInfo.endTraceActivity(ImagePickerDialogActivity::class.java.name)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a pending upload from calling setResult and
        // finish after the activity is gone.
        uploadDisposable?.dispose()
        super.onDestroy()
    }

    private fun initViews() {
        // A missing extra leaves compress true, so the upload path is the default.
        compress = intent.getBooleanExtra(ImagePickerConstant.PARAMS_COMPRESS_PIC, true)
    }

    private fun bindListeners() {
        pickerView.attach(this)
        pickerView.setOnCameraClickListener(CameraClickListener(this))
        pickerView.setOnGalleryClickListener(GalleryClickListener(this))
        pickerView.setOnCancelClickListener(CancelClickListener(this))
    }

    private fun requestCameraPermission() {
        requestType = 1
        PermissionDelegate.newInstance().requireCameraPermission(this, CameraPermissionCallback(this))
    }

    private fun requestGalleryPermission() {
        requestType = 2
        // The gallery needs storage, not the camera, to read the picked image. From Android 13 on
        // that permission is never granted and the pick itself gives access, so it opens at once.
        if (Build.VERSION.SDK_INT >= 33) {
            openGallery()
        } else {
            PermissionRequester.request(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), GalleryPermissionCallback(this))
        }
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            // photoUri is assigned before the launch so that onCameraResult can find the captured
            // file. The capture intent is wrapped in a chooser with request code 0.
            photoUri = SelectPhotoUtil.getOutputMediaFileUri(this, SelectPhotoUtil.QUALITY)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            val chooser = Intent.createChooser(intent, "相机")
            startActivityForResult(chooser, 0)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(this, "启动相机失败，请检查权限是否开通！")
        }
    }

    private fun openGallery() {
        try {
            val intent: Intent
            // Below API 19 the generic GET_CONTENT action is used; from 19 on, ACTION_PICK targets
            // the external image store. Both report back under request code 1.
            if (Build.VERSION.SDK_INT < 19) {
                intent = Intent("android.intent.action.GET_CONTENT")
                intent.type = "image/*"
            } else {
                intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.type = "image/*"
            }
            startActivityForResult(intent, 1)
        } catch (e: Exception) {
            ToastUtil.show(this, "启动相册失败，请检查管理权限是否开通！")
        }
    }

    @SuppressLint("CheckResult")
    private fun uploadImage(imageUrl: String) {
        showLoadingView()
        pickerView.setStatus(0)
        // Compresses the file, rejects an empty result, uploads it and logs the response on the io
        // scheduler, then handles the outcome on the main thread. Both outcomes finish with
        // RESULT_OK, so the caller tells them apart by img: the remote file name on success, a
        // fixed -96 on failure.
        uploadDisposable = Observable.just(imageUrl)
            .map(ZipFileMapper(imageUrl))
            .map(FileExistenceChecker)
            .flatMap { file ->
                val message = "upload-----" + file.length() + "---" + file.absolutePath + "->>>"
                if (compress) {
                    CloudUploader.uploadImage(file.absolutePath)
                } else {
                    CloudUploader.uploadFile(file.absolutePath)
                }
            }
            .map(ResponseLogger)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fileGWResponse ->
                //上传成功
                setResult(
                    Activity.RESULT_OK,
                    SchemeExecutor.parse(Uri.parse(saveUrl + "&img=" + fileGWResponse.remoteFileName))
                )
                hideLoadingView()
                finish()
            }, { throwable ->
                //上传失败
                hideLoadingView()
                // Any error from compression, the empty-file check or the upload ends here.
                setResult(
                    Activity.RESULT_OK,
                    SchemeExecutor.parse(Uri.parse(saveUrl + "&img=" + -96))
                )
                finish()
            })
    }

    /**
     * Each click listener holds the activity and only forwards the click to one of its private
     * methods.
     */
    @Instrumented
    internal class CameraClickListener(val activity: ImagePickerDialogActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.requestCameraPermission()
        }
    }

    @Instrumented
    internal class GalleryClickListener(val activity: ImagePickerDialogActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.requestGalleryPermission()
        }
    }

    /**
     * 取消
     */
    @Instrumented
    internal class CancelClickListener(val activity: ImagePickerDialogActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            // Finishing without setResult hands the caller RESULT_CANCELED.
            activity.finish()
        }
    }

    /**
     * A grant opens the camera. A denial only updates the picker view, and nothing asks again
     * until the next click.
     */
    class CameraPermissionCallback internal constructor(private val activity: ImagePickerDialogActivity) :
        PermissionCallback {

        override fun onAllGranted(permissions: Array<String>?) {
            activity.openCamera()
        }

        override fun onDeined(isAllFailedPermissionForeverDined: Boolean, permissions: Array<String>?) {
            activity.pickerView.onCameraPermissionDenied()
            activity.pickerView.setStatus(1)
        }
    }

    class GalleryPermissionCallback internal constructor(private val activity: ImagePickerDialogActivity) :
        PermissionCallback {

        override fun onAllGranted(allPermissions: Array<String>) {
            activity.openGallery()
        }

        override fun onDeined(forever: Boolean, dinedPermissions: Array<String>) {
            activity.pickerView.onGalleryPermissionDenied()
            activity.pickerView.setStatus(1)
        }
    }

    /**
     * Compresses the image synchronously on the calling io thread and returns the compressed file
     * from StorageUtil.getImageDir(). The file compressed is the emitted localPath; the
     * constructor path only feeds the message string, and uploadImage passes the same value to
     * both.
     */
    internal class ZipFileMapper(private val path: String) : Function<String, File> {
        @Throws(Exception::class)
        override fun apply(localPath: String): File {
            val message = "zip--path=" + path +
                    "----" + File(path).length() + "-->>>"
            return ImageFileZipService.newOne().syncZipImageFile(
                ImageFileZipService.SourceFileInfo.with(PriDocApplication.getContext(), File(localPath))
                    .ignoreBy(1024)
                    .targetDir(StorageUtil.getImageDir())
                    .compressionPredicate(AlwaysCompressPredicate)
            )
        }

        private object AlwaysCompressPredicate : CompressionPredicate {
            override fun apply(path: String): Boolean {
                return true
            }
        }
    }

    private object FileExistenceChecker : Function<File, File> {
        @Throws(Exception::class)
        override fun apply(file: File): File {
            checkNotEmpty(file)
            return file
        }

        @Throws(FileNotFoundException::class)
        private fun checkNotEmpty(file: File): File {
            // The whole file is read into memory only to prove it is not empty. Null or zero bytes
            // throws FileNotFoundException, which routes the chain to the failure callback.
            val bytes = FileUtil.readBytes(file)
            if (bytes == null || bytes.size == 0) {
                throw FileNotFoundException()
            }
            return file
        }
    }

    private object ResponseLogger : Function<FileGWResponse, FileGWResponse> {
        @Throws(Exception::class)
        override fun apply(response: FileGWResponse): FileGWResponse {
            logResponse(response)
            return response
        }

        private fun logResponse(response: FileGWResponse) {
            val message = "resutl--" + response.remoteFileName + "-->>>"
        }
    }
}
