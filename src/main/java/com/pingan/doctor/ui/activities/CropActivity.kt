/*
 * Copies an image into a save directory and hands the copy to a system crop activity through the
 * "com.android.camera.action.CROP" intent, asking for a 16:9 aspect ratio. The static crop() entry
 * stores the caller's callback in the companion object and launches this activity in a new task
 * with the "path" and "savedir" extras. onCreate resolves the save directory, falling back to the
 * external cache dir. It then writes the source copy and creates an empty output file under
 * external storage. The copy is exposed through a FileProvider content URI and the output through
 * a file URI. When the cropper returns, onActivityResult calls onResult.
 */
package com.pingan.doctor.ui.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import com.ixrovo.androidtools.FileUtils
import com.pingan.doctor.main.PriDocApplication
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented
import java.io.File

/**
 * 裁剪图片界面
 */
@Instrumented
class CropActivity : BaseActivity(){
    var savedir:String = ""
    var cropOutputFile: File = File("")
    var sourceCopyFile: File = File("")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(CropActivity::class.java.name);
        super.onCreate(savedInstanceState)
        savedir = intent.getStringExtra("savedir")
        // An empty or absent "savedir" extra falls back to the app's external cache dir, which is
        // created if it does not exist.
        if(savedir.isNullOrEmpty()){
            savedir = externalCacheDir?.path?: ""
            if(!File(savedir).exists()){
                File(savedir).mkdirs()
            }
        }

        // Both file names carry the current millisecond time, so repeated crops do not overwrite
        // earlier files.
        cropOutputFile = File(Environment.getExternalStorageDirectory(), "crop_" + System.currentTimeMillis() + ".jpg")
        sourceCopyFile = File(savedir, "crop_1_" + System.currentTimeMillis() + ".jpg")
        val bytes = FileUtils.readBytes(File(intent.getStringExtra("path")))
        // The !! throws NullPointerException if readBytes returns null.
        FileUtils.writeBytes(sourceCopyFile, bytes!!)

        val intent = Intent("com.android.camera.action.CROP")
        // The authority must match a FileProvider declared under packageName +
        // ".customfileprovider". Otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
                PriDocApplication.getContext()
                ,
            BSBaseApplication.getAppContext().packageName +".customfileprovider",sourceCopyFile
        )
        if (!cropOutputFile.parentFile.exists()) {
            cropOutputFile.parentFile.mkdirs()
        }
        // createNewFile returns false without error if the file already exists.
        cropOutputFile.createNewFile();
        val uriFromFile = Uri.fromFile(cropOutputFile)
        intent.setDataAndType(uri, "image/*")
        //开启裁剪
        intent.putExtra("crop", "true")
        //设置宽高比例
        intent.putExtra("aspectX", 16)
        //授予URI读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Together with the read flag, this grants the cropper access to the content URI set
        // above.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra("aspectY", 9)
        //允许缩放
        intent.putExtra("scale", true)

        /* 不拿来回传数据 */
        intent.putExtra("return-data", false)
        // With "return-data" false, the cropper writes its result to this file rather than
        // returning a bitmap in the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true)
        try {
            startActivityForResult(intent, 0x1010, null)
        } catch (e: ActivityNotFoundException) {
            // If no installed activity handles the crop action, this activity closes at once.
            finish()
        }
        ActivityInfo.endTraceActivity(CropActivity::class.java.name);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // onResult runs for every result, whatever the request code or result code.
        onResult()
    }

    private fun onResult() {

    }

    override fun getAppContext(): Context {
        return this
    }

    override fun finish() {
        super.finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * This holds one callback for the whole process, so each crop() call replaces the previous
         * one.
         */
        var callback: (path:String, success: Boolean)->Unit = { _, _ ->
        }
        @JvmStatic
        fun crop(path:String, savedir:String, callback:(path:String, success: Boolean)->Unit){
            this.callback = callback
            val context = BSBaseApplication.getAppContext()
            val intent = Intent(context, CropActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("savedir", savedir)
            // NEW_TASK is required because the launch uses the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
