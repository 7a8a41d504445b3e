/*
 * Lets the user take a photo or pick one from the gallery, optionally crops it, then compresses it
 * to a JPEG and hands that file's path to a listener. showMenu's popup leads to openCamera, which
 * asks for permission before openCameraInner runs, or to openGallery; both call initFile, which
 * sets fileUri and stores its path under "camera_settings" in the "setting" preferences so it can
 * be rebuilt when the field is null. The host activity must send results for request codes 10, 11
 * and 12 to openCameraResult, openGalleryResult and cropPhotoResult. A cropped image goes through
 * compress, an uncropped one through setCompress, and both end in getInternalImagePath, which
 * recycles the bitmap, deletes the source file and posts the output path to the listener on the UI
 * thread. The fields fileUri, tempFile, tempFileThumbnail and compressImage are shared by every
 * step, so a second flow started before the first ends overwrites them.
 */
package com.pingan.papd.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eu.janmuller.android.simplecropimage.CropImage;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.utils.ImImageViewUtil;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.doctor.entities.main.PermissionData;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.manager.PermissionManager;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.im.core.util.DateUtil;
import com.ixrovo.video.launcher.modulebasic.utils.SDCardUtil;
import com.pingan.im.core.util.FileConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * Implements PermissionManager.Listener so that the camera is only launched from
 * onAllPermissionsGranted, after openCamera has asked for permission.
 */
public class CameraManager implements PermissionManager.Listener{

    /** 裁剪宽比例 */
    private int x = 1;
    /** 裁剪高比例 */
    private int y = 1;
    /** 裁剪宽 */
    private int width = 300;
    /** 裁剪高 */
    private int height = 300;
    /**是否裁剪*/
    private boolean isCrop = false;
    /**
     * Full-size compressed output. It gets a new timestamped name in setCompress or compress, and
     * its path is the one given to the listener.
     */
    private File tempFile;
    /**
     * Thumbnail output, named by replacing ".jpg" in tempFile's path with "_300x300.jpg", for
     * example "tmp123.jpg" becomes "tmp123_300x300.jpg". It is only written when a listener is
     * set.
     */
    private File tempFileThumbnail;
    /**
     * File that receives the camera capture or the gallery copy and that CropImage is given as
     * input. It is set to null by delOldUrl and delUri, and rebuilt from the stored preference
     * path when needed.
     */
    private Uri fileUri;

    /**
     * Used for intents, preferences, toasts and UI-thread posts; openCamera casts it to
     * BaseActivity, so camera use needs that type.
     */
    private Activity mActivity;
    public CameraManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 调用相机完成后调用的方法
     */
    public void openCameraResult(){
        // Rebuilds fileUri from the stored path when this instance has none, such as a new
        // instance created after the camera returned.
        getPhotoUri();
        if(fileUri != null){
            if (isCrop) {
                cropImage(fileUri);
            } else {
                // Uncropped photos use setCompress, which sizes to the img_max_width resource and
                // starts at quality 50; cropped ones go to compress after cropPhotoResult.
                setCompress(fileUri.getPath());
            }
        }else{
            MessageUtil.showShortToast(mActivity, mActivity.getString(R.string.crop_camera_open_fail));
        }
    }

    /**
     * Only rebuilds fileUri when it is null. The toast below does not stop callers, which check
     * fileUri themselves.
     */
    private void getPhotoUri() {
        if (fileUri == null) {
            SharedPreferences settings = mActivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
            String cameraPath = settings.getString("camera_settings", "");
            fileUri = Uri.fromFile(FileUtil.createFile(cameraPath));
        }
        if (fileUri == null || TextUtils.isEmpty(fileUri.getPath())) {
            MessageUtil.showShortToast(mActivity, mActivity.getString(R.string.crop_camera_open_fail));
        }
    }

    /**
     * 图片选择，相册查询返回结果后的操作动作
     *
     * @param data
     */
    public void openGalleryResult(Intent data){
        // data.getData()得到的是所选图片的URI，内容复制到fileUri对应的文件
        if (data == null) {
            // With no result intent there is nothing to copy, so the flow stops here and fileUri
            // is left as initFile set it.
            MessageUtil.showShortToast(mActivity, mActivity.getString(R.string.select_photo_fail));
        } else {
            getPhotoUri();
            if(fileUri == null){
                MessageUtil.showShortToast(mActivity, mActivity.getString(R.string.crop_camera_open_fail));
            }else {
                try {
                    // Either openInputStream or getData can throw, and the catch below turns that
                    // into the select-fail toast.
                    InputStream inputStream = mActivity.getContentResolver().openInputStream(data.getData());

                    if (inputStream == null) {
                        MessageUtil.showShortToast(mActivity, mActivity.getString(R.string.crop_camera_open_fail));
                        return;
                    }
                    // Try-with-resources on the existing stream closes both streams even if the
                    // copy fails. The picked content is copied into fileUri's file so that the
                    // crop and compress steps can work with a plain file path.
                    try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(fileUri.getPath())) {
                        copyStream(inputStream, fileOutputStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.showShortToast(mActivity, mActivity.getString(R.string.select_photo_fail));
                    return;
                }

                if (isCrop) {
                    cropImage(fileUri);
                } else {
                    setCompress(fileUri.getPath());
                }
            }
        }
    }

    /**
     * 裁剪完成后调用的方法
     */
    public void cropPhotoResult(){

        // Same recovery as getPhotoUri but without a toast. The path compressed is the same one
        // that cropImage passed to CropImage as "image-path".
        if (fileUri == null) {
            SharedPreferences settings = mActivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
            String cameraPath = settings.getString("camera_settings", "");
            fileUri = Uri.fromFile(FileUtil.createFile(cameraPath));
        }
        compress(fileUri.getPath());
    }

    /**
     * Copy the content of the input stream into the output stream, using a 1024 byte buffer.
     *
     * @param in The input stream to copy from.
     * @param out The output stream to copy to.
     *
     * @throws java.io.IOException If any error occurs during the copy.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Reads until read returns -1 and writes only the bytes read, so a last partial chunk of,
        // say, 300 bytes is written correctly. It neither flushes nor closes either stream; the
        // caller owns them.
        int bufferSize = 1024;
        byte[] b = new byte[bufferSize];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /** 前缀 */
    private String getImagePrefix() {
        return "img";
    }

    /**
     * 初始化图片文件，并将路径保存到设置中
     */
    private void initFile() {
        // If no SD path is available, only a toast is shown and fileUri keeps whatever value it
        // had.
        if(TextUtils.isEmpty(SDCardUtil.getPath())) {
            MessageUtil.showShortToast(mActivity, R.string.picture_sdcard_unable);
        } else {
            // The name has one-second resolution, so two calls within the same second produce the
            // same file name.
            String imageName = DateUtil.long2String(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
            if (fileUri != null) {
                fileUri = null;
            }
            // The directory is created first so that the new file has a parent.
            String strFile = FileConstants.getImageDirPath(mActivity);
            FileUtil.mkdirs(strFile);
            fileUri = Uri.fromFile(FileUtil.createFile(strFile + getImagePrefix() + imageName + ".jpg"));
            // The path is written with commit, which is synchronous, so it is stored before the
            // camera or gallery activity takes over and can be read back by getPhotoUri,
            // cropPhotoResult or checkImageFileUri.
            SharedPreferences mPreferences = mActivity.getSharedPreferences("setting", mActivity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("camera_settings", fileUri.getPath());
            editor.commit();
        }
    }

    /**
     * 设置裁剪图片大小
     *
     * @param x
     *            裁剪宽比例
     * @param y
     *            裁剪高比例
     * @param width
     *            裁剪宽
     * @param height
     *            裁剪高
     */
    public void setCrop(int x, int y, int width, int height) {
        // Turns cropping on for every later camera or gallery result until clearCrop is called. x
        // and y are sent as the aspect ratio and width and height as the output size.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        isCrop = true;
    }

    /**
     * Only turns the flag off; the last aspect ratio and size are kept for the next setCrop.
     */
    public void clearCrop() {
        this.isCrop = false;
    }

    /**
     *  使用裁剪库裁剪图片
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        // Falls back to the stored preference path when fileUri is null, so CropImage still gets
        // the last file initFile created.
        String imagePath = null;
        if (fileUri == null) {
            SharedPreferences settings = mActivity.getSharedPreferences(
                    "setting", Context.MODE_PRIVATE);
            imagePath = settings.getString("camera_settings", "");
        } else {
            imagePath = fileUri.getPath();
        }
        // The extra keys below are the ones the CropImage activity reads. The output size comes
        // from width and height.
        Intent intent = new Intent(mActivity, CropImage.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", x);
        intent.putExtra("aspectY", y);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // Request code 12: the host must route this result to cropPhotoResult.
        mActivity.startActivityForResult(intent, 12);
    }

    /** 打开相机 */
    public void openCamera() {
        // Builds the permission request and passes this as the listener. The cast means mActivity
        // must be a BaseActivity, otherwise a ClassCastException is thrown before anything is
        // requested.
        PermissionData data = new PermissionData.Builder()
                .setPermissionList(new ArrayList<Integer>() {
                    {
                        add(Integer.valueOf(2));
                    }
                })
                .setPermissionDelegateActivity(((BaseActivity)mActivity).getPermissionActivity())
                .build();
        PermissionManager.get().requestPermission(data, this);
    }

    /**
     * Runs only after permission is granted. It prepares the output file, then starts a capture
     * intent with request code 10.
     */
    private void openCameraInner() {
        initFile();
        // initFile leaves fileUri null only if it was already null and no SD path exists; in that
        // case no camera is launched.
        if (fileUri == null) {
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //需要获取捕获图像的uri
        //指定了output就不能直接获取了，只能通过调用Intent，询问返回Intent
        Intent cameraLaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.android.camera");
        // The intent is only tied to that package when the package has a launch intent. If it
        // still cannot handle the capture action, the catch below retries without a package.
        if(null != cameraLaunchIntent){
            captureIntent.setPackage("com.android.camera");
        }
        // Must run after initFile, because updateIntent reads fileUri.getPath().
        updateIntent(captureIntent);
        try{
            mActivity.startActivityForResult(captureIntent, 10);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            Intent fallbackIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            updateIntent(fallbackIntent);
            // The fallback lets the system choose any capture app. A second
            // ActivityNotFoundException from this call is not caught here.
            mActivity.startActivityForResult(fallbackIntent, 10);
        }
        Log.e("mmm", "openCamera------mActivity------>>>"+mActivity.getClass().getCanonicalName());
    }

    /**
     * Grants write access and sets EXTRA_OUTPUT to the URI that Const.getFileUri builds from
     * fileUri's path, so the camera app writes into that file. This is why openCameraResult reads
     * fileUri rather than the result intent.
     */
    private void updateIntent(Intent intent) {
        //为intent设置了FLAG用于存储
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Const.getFileUri(mActivity.getApplicationContext(), "com.pingan.doctor", fileUri.getPath()));
    }

    /** 打开相册 */
    public void openGallery() {
        // Prepares fileUri as the destination for the copy made in openGalleryResult. fileUri is
        // not checked here, but openGalleryResult checks it. Request code 11 must be routed to
        // openGalleryResult.
        initFile();
        Intent intent = new Intent();
        //对图片文件类型进行处理，设置筛选条件
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // CATEGORY_OPENABLE表示选择的文件需要能被其他应用打开
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        mActivity.startActivityForResult(intent, 11);
    }


    /**
     * Entry for uncropped images. It creates a new timestamped tempFile and its thumbnail file,
     * then setDisposeImage decodes, rotates and writes them. A null path shows a toast and creates
     * nothing.
     */
    public void setCompress(String imageUrl){
        Log.e("mmm","camerManager.compress--------->>" +imageUrl);
        if (imageUrl == null) {
            MessageUtil.showShortToast(mActivity, "无法获取图片" + "  " + "请重试!");
            return;
        }
        tempFile = FileUtil.createFile(FileConstants.getImageDirPath(mActivity) + "tmp" + System.currentTimeMillis() + ".jpg");
        tempFileThumbnail = FileUtil.createFile(tempFile.getPath().replace(".jpg", "_300x300.jpg"));
        setDisposeImage(imageUrl);
    }

    /**
     * Entry for cropped images. It is the same as setCompress but runs disposeImage, which samples
     * toward 1024×1024 and starts at quality 80.
     */
    public void compress(String imageUrl) {
        Log.e("mmm","camerManager.compress--------->>" +imageUrl);
        if (imageUrl == null) {
            MessageUtil.showShortToast(mActivity, "无法获取图片" + "  " + "请重试!");
            return;
        }
        tempFile = FileUtil.createFile(FileConstants.getImageDirPath(mActivity) + "tmp" + System.currentTimeMillis() + ".jpg");
        tempFileThumbnail = FileUtil.createFile(tempFile.getPath().replace(".jpg", "_300x300.jpg"));
        disposeImage(imageUrl);
    }

    /**
     * 删除旧的url
     */
    public void delOldUrl() {
        // The output file is removed only if it is empty, meaning nothing was written. A written
        // output therefore survives this call, which getInternalImagePath makes after writing it.
        if (tempFile != null && tempFile.exists() && tempFile.length() < 1) {
            tempFile.delete();
        }

        try {
            // Deletes the captured, picked or cropped source file and clears fileUri, so the next
            // flow must call initFile or restore the path from preferences.
            if (fileUri != null) {
                String fileUrl = fileUri.getEncodedPath();
                File file = new File(fileUrl);
                if (file != null && file.exists()) {
                    file.delete();
                }
                fileUri = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取拍照照片的角度
     * @param path   照片路径
     * @return  角度
     */
    private int readPictureDegree(String path){
        // Maps the EXIF orientation to the degrees that rotateBitmap applies. Any other tag value,
        // such as a flip, a missing tag or a read error, gives 0 and the image is left as it is.
        int degree = 0;
        try{
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }

        }catch (IOException e){
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 生成响应的位图对象
     * @param path  图片路径
     * @param width  目标宽度
     * @param height  目标高度
     * @return  位图对象
     */
    private Bitmap getThumbBitmap(String path, int width, int height) {
        // Decodes in two passes: the first reads only the bounds, the sample size is then computed
        // from them, and the second decode loads the pixels at that reduced size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        //表示图像像素的显示方式，一共四种，ALPHA_8/ARGB_4444/ARGB_8888/RGB_565
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return getLocalBitmap(path, options);
    }

    /**
     * The pixel cap is maxWidth times the short side scaled to maxWidth. The inner product is
     * computed before the division, in integer math. Example: with maxWidth 1000 and a 4000×3000
     * image, 1000*3000/4000 = 750, so the cap is 750000 and the sample size comes out as 4,
     * decoding at 1000×750.
     */
    private Bitmap getAuthVerifyBitmap(String path, int minSideLength, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 防止OOM发生
        int pixel = maxWidth * maxWidth;
        // 按最大宽度和原图比例计算最大像素数
        int axis;
        if (options.outWidth > options.outHeight) {
            axis=maxWidth*(maxWidth*options.outHeight/options.outWidth);
        } else {
            axis=maxWidth*(maxWidth*options.outWidth/options.outHeight);
        }
        // ARGB_8888,View绘制缓存图片和获取bitmap时的默认编码
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A minSideLength of -1 from setDisposeImage means only the pixel cap decides the sample
        // size.
        options.inSampleSize = calculateAuthVerifyInSampleSize(options, minSideLength, axis);
        options.inJustDecodeBounds = false;
        return getLocalBitmap(path, options);
    }
    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding bitmaps using the
     * decode* methods from {@link BitmapFactory}. Sizes up to 8 are rounded up to a power of 2, larger sizes are
     * rounded up to a multiple of 8.
     *
     * @param minSideLength 最小压缩到边的长度
     * @param maxNumOfPixels 压缩到指定图片大小 如350*350=122500
     * @return inSampleSize
     */
    public static int calculateAuthVerifyInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Example: initialSize 5 rounds up through 1, 2 and 4 to 8; initialSize 10 becomes
        // (10+7)/8*8 = 16; 17 becomes 24.
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // 根据压缩比例缩小到指定大小
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 获取图片位图数据
     * @param path  图片路径
     * @param options  {@link BitmapFactory.Options}
     * @return
     */
    private Bitmap getLocalBitmap(String path, BitmapFactory.Options options) {
        // On OutOfMemoryError the sample size is doubled and the decode is retried recursively,
        // for example 4, 8, 16, halving each dimension per retry until a decode succeeds or
        // returns null.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            bitmap = getLocalBitmap(path, options);
        }
        return bitmap;
    }
    /**
     * Computes the initial sample size for a given bitmap size or minimum/maximum dimension.
     * <p/>
     * This will be either the size computed if neither a minimum or maximum dimension is specified, or the minimum or
     * maximum dimension, whichever is larger.
     * <p/>
     *
     * @param minSideLength 最小压缩到边的长度
     * @param maxNumOfPixels 压缩到指定图片大小 如350*350=122500
     * @return 初始采样率
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        // lowerBound is the smallest sample size that keeps w*h/size² within maxNumOfPixels. For
        // 4000×3000 and a cap of 750000: sqrt(12000000/750000) = 4. upperBound keeps both sides at
        // least minSideLength, for example floor(3000/500) = 6. A value of -1 disables either
        // limit.
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }
        // When the pixel cap needs more shrinking than the side minimum allows, the pixel cap
        // wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits off the image is decoded at full size.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }


    // 图片压缩
    private Bitmap compressImage;
    /**
     *  处理头像
     *  将压缩后的头像保存sdcard
     *  先保存大图再保存小图，最终返回大图路径
     * @param imageUrl 处理图片的路径
     */
    private void disposeImage(String imageUrl) {
        // 获取图片并且旋转对应的角度
        compressImage = rotateBitmap(getThumbBitmap(imageUrl, 1024, 1024),
                readPictureDegree(imageUrl));
        // The image is sampled toward 1024×1024 and turned upright. If decoding fails the bitmap
        // is null, nothing is written and the listener is never called.
        if (compressImage != null) {
            // With a listener, the full image and the thumbnail are written on a new thread.
            // Without one, only the full image is written, on the calling thread.
            if (imageSelectedListener != null) {
                new Thread() {
                    public void run() {
                        // 保存大图的图片
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The quality drops in steps of 5 while the JPEG is at least 1024 KB. The
                        // check runs before each step, so the sequence is 80, 75, …, 50, 45, and
                        // it stops at 45 even if the file is still larger.
                        int quality = 80;
                        compressImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        while (baos.toByteArray().length / 1024 >= 1024) {
                            Log.d("zc", baos.toByteArray().length + "");
                            if (quality < 50) {
                                break;
                            }
                            baos.reset();
                            quality -= 5;
                            compressImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        }
                        // The file stream is closed only if it was opened; the byte buffer is
                        // closed inside the same block.
                        FileOutputStream outputStream = null;
                        try {
                            /**输出流存储压缩后*/
                            outputStream = new FileOutputStream(tempFile);
                            baos.writeTo(outputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                                if (baos != null) {
                                    baos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // 保存小图的图片
                        float tmp = (float) compressImage.getWidth() / (float) compressImage.getHeight();
                        if (tmp >= 10.5f) {
                            compressImage = cutBitmapWidth(compressImage);
                        } else if (tmp <= 0.15f) {
                            compressImage = cutBitmapHeight(compressImage);
                        } else {
                            compressImage = ImImageViewUtil.zoomImg(compressImage,ImImageViewUtil.MAX_WIDTH
                                    ,ImImageViewUtil.MAX_HEIGHT ,true);
                        }
                        // The thumbnail always uses quality 70, whatever quality the full image
                        // ended at.
                        ByteArrayOutputStream baosThum = new ByteArrayOutputStream();
                        compressImage.compress(Bitmap.CompressFormat.JPEG, 70, baosThum);
                        /**输出流存储压缩后*/
                        try {
                            outputStream = new FileOutputStream(tempFileThumbnail);
                            baosThum.writeTo(outputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                                if (baosThum != null) {
                                    baosThum.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only the full image's path goes to the listener. This call also recycles
                        // compressImage on this worker thread.
                        getInternalImagePath(tempFile.getPath());
                    }
                }.start();
            } else {
                // The same full-size write at a single quality of 70, with no size loop and no
                // thumbnail.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                compressImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                    baos.writeTo(outputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getInternalImagePath(tempFile.getPath());
            }
        }
    }

    /**
     *  处理头像
     *  将压缩后的头像保存sdcard
     *  先保存大图再保存小图，最终返回大图路径
     * @param imageUrl 处理图片的路径
     */
    private void setDisposeImage(String imageUrl) {
        // Pixel sizes from dimension resources, truncated to int. MAX_WIDTH also sets the decode
        // pixel cap below.
        final int MAX_WIDTH = (int) PriDocApplication.getAppContext().getResources().getDimension(R.dimen.img_max_width);
        final int MAX_HEIGHT = (int)PriDocApplication.getAppContext().getResources().getDimension(R.dimen.img_max_height);
        // 获取图片并且旋转对应的角度
        compressImage = rotateBitmap(getAuthVerifyBitmap(imageUrl, -1, MAX_WIDTH),
                readPictureDegree(imageUrl));
        // The image is decoded under the pixel cap from getAuthVerifyBitmap, then rotated from
        // EXIF. A null result skips all writing and the listener.
        if (compressImage != null) {
            if (imageSelectedListener != null) {
                new Thread() {
                    public void run() {
                        // 保存大图的图片
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Starts at quality 50 and steps down while the JPEG is over 1024 KB. The
                        // check runs first, so the sequence is 50, 45, …, 30, 25, and it stops at
                        // 25.
                        int quality = 50;
                        compressImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        while (baos.toByteArray().length / 1024 > 1024) {
                            Log.d("zc", baos.toByteArray().length + "");
                            if (quality < 30) {
                                break;
                            }
                            baos.reset();
                            quality -= 5;
                            compressImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        }
                        FileOutputStream outputStream = null;
                        try {
                            /**输出流存储压缩后*/
                            outputStream = new FileOutputStream(tempFile);
                            baos.writeTo(outputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                                if (baos != null) {
                                    baos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // 保存小图的图片
                        float tmp = (float) compressImage.getWidth() / (float) compressImage.getHeight();
                        // The same ratio thresholds as disposeImage, but the scaled case computes
                        // its own target size below.
                        if (tmp >= 10.5f) {
                            compressImage = cutBitmapWidth(compressImage);
                        } else if (tmp <= 0.15f) {
                            compressImage = cutBitmapHeight(compressImage);
                        } else {
                            int tempWidth = MAX_WIDTH;
                            int tempHeight = MAX_HEIGHT;
                            // For wide images the width is MAX_WIDTH and the height follows the
                            // ratio; for example, with MAX_WIDTH 400 an 800×400 image (ratio 2)
                            // targets 400×200.
                            if(tmp>1){
                                tempHeight = (int)(MAX_WIDTH/tmp);
                            }else {
                                tempWidth = (int)(MAX_HEIGHT/tmp);
                            }

                            compressImage =ImImageViewUtil.zoomImg(compressImage,tempWidth ,tempHeight ,true);
                        }
                        ByteArrayOutputStream baosThum = new ByteArrayOutputStream();
                        // The thumbnail reuses whatever quality the loop ended at; for example, if
                        // the loop stopped at 40, the thumbnail is also written at 40.
                        compressImage.compress(Bitmap.CompressFormat.JPEG, quality, baosThum);
                        /**输出流存储压缩后*/
                        try {
                            outputStream = new FileOutputStream(tempFileThumbnail);
                            baosThum.writeTo(outputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                                if (baosThum != null) {
                                    baosThum.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        getInternalImagePath(tempFile.getPath());
                    }
                }.start();
            } else {
                // The listener-less path writes one pass at quality 50, with no size loop and no
                // thumbnail.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                compressImage.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                    baos.writeTo(outputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getInternalImagePath(tempFile.getPath());
            }

        }
    }


    /**
     * 获取图片并且旋转对应的角度
     *
     * @param bitmap
     * @param rotate
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // A null bitmap stays null and 0 degrees returns the same object, so callers get their
        // input back unchanged in those cases.
        if (bitmap == null) {
            return null;
        }
        if (rotate == 0) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap retVal;

        // 按照给定角度旋转
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);

        try {
            // Filtering smooths the rotated pixels. On OutOfMemoryError the unrotated bitmap is
            // kept rather than failing.
            retVal = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        } catch (OutOfMemoryError e) {
            retVal = bitmap;
        }
        // The source is recycled only when a new bitmap was made, so callers must use the returned
        // bitmap, not the one they passed in.
        if (retVal != bitmap) {
            bitmap.recycle();
        }

        return retVal;
    }

    /**
     * 获取转成bitmap的图片的位置路径(异步方式回调到主线程)
     *
     * @param path
     */
    private void getInternalImagePath(final String path) {
        // compressImage is recycled before the callback, so the listener gets only a file path.
        // delOldUrl then removes the source file and clears fileUri.
        if (compressImage != null && !compressImage.isRecycled()) {
            compressImage.recycle();
            compressImage = null;
        }
        delOldUrl();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.e("mmm","thread -----getInternalImagePath---->>"+Thread.currentThread().getId());
                if (imageSelectedListener != null) {
                    imageSelectedListener.onSelected(path);
                }
            }
        };
        // The listener always runs on the UI thread; runOnUiThread runs it at once when the call
        // is already on that thread.
        mActivity.runOnUiThread(runnable);

    }

    /**
     * 将过宽的图片截取一部分
     *
     * @param bm
     * @return
     */
    private Bitmap cutBitmapWidth(Bitmap bm) {
        Bitmap rebm = null;
        // Keeps a centre strip MAX_WIDTH wide. For a width of 2100 and a MAX_WIDTH of 300, x =
        // 1050 - 150 = 900, keeping columns 900 to 1199.
        if (bm.getWidth() / 2 - ImImageViewUtil.MAX_WIDTH / 2 > 0) {
            rebm = Bitmap.createBitmap(bm, bm.getWidth() / 2 - ImImageViewUtil.MAX_WIDTH / 2, 0, ImImageViewUtil.MAX_WIDTH,
                    bm.getHeight());
        } else {
            rebm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());
        }
        // A full-size createBitmap can return the source itself, so the source is recycled only
        // when a different bitmap came back.
        if (bm != rebm) {
            bm.recycle();
        }
        return rebm;
    }

    /**
     * 将过大的图片截取一部分
     *
     * @param bm
     * @return
     */
    private Bitmap cutBitmapHeight(Bitmap bm) {
        Bitmap rebm;
        // Vertical counterpart of cutBitmapWidth: keeps a centre band MAX_HEIGHT tall, or the
        // whole bitmap when it is not taller than that.
        if (bm.getHeight() / 2 - ImImageViewUtil.MAX_HEIGHT / 2 > 0) {
            rebm = Bitmap.createBitmap(bm, 0, bm.getHeight() / 2 - ImImageViewUtil.MAX_HEIGHT / 2, bm.getWidth(),
                    ImImageViewUtil.MAX_HEIGHT);
        } else {
            rebm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());
        }
        if (bm != rebm) {
            bm.recycle();
        }
        return rebm;
    }

    /**
     * Set this before results arrive: it decides between the threaded full-plus-thumbnail path and
     * the inline full-only path, and it receives the output path.
     */
    public void setOnImageSelectedListener(OnImageSelectedListener l) {
        imageSelectedListener = l;
    }

    private OnImageSelectedListener imageSelectedListener;
    /**
     * 通过这个接口来传递经过压缩过后sd地址值
     */
    public static interface OnImageSelectedListener {
        /**
         *
         * @param imagePath
         *            图片路径
         */
        void onSelected(String imagePath);
    }

    /**
     * requestCode is ignored; any full grant launches the camera.
     */
    @Override
    public void onAllPermissionsGranted(int requestCode) {
        openCameraInner();
    }

    /**
     * On denial nothing happens and no message is shown.
     */
    @Override
    public void onPermissionDenied() {

    }

    // =============================PopupWindow处理===========================
    private ImageSelectPopWindow menu;

    /**
     * Builds a new popup on each call and places it at the bottom, raised by the navigation bar
     * height so that it sits above the bar. Without an SD card only a toast is shown.
     */
    public void showMenu(View rootView) {
        if (SDCardUtil.checkSDCard()) {
            AndroidUtil.hideIME(mActivity, true);
            menu = new ImageSelectPopWindow(mActivity, menuClickListener, false, null);
            int bar_height=getNavigationBarHeight(mActivity);
            menu.showAtLocation(rootView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,bar_height);
        } else {
            MessageUtil.showShortToast(mActivity, "sd卡不可用!");
        }
    }

    /***
     *  获取getNavigationBarHeight的高度
     * @param context 上下文
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // The bar height is the real screen height minus the usable height; for example, 1920 -
        // 1794 = 126. Only heights are compared, so a side bar gives 0, and below API 14 or on a
        // reflection failure the result is also 0.
        int navigation_h;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        Point displaySize = new Point();
        d.getSize(displaySize);
        Point realDisplaySize = new Point(displaySize);
        if (Build.VERSION.SDK_INT >= 17){
            d.getRealSize(realDisplaySize);
        }else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realDisplaySize.y= (Integer) mGetRawH.invoke(d);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }

        navigation_h=realDisplaySize.y-displaySize.y;
        return navigation_h;
    }

    /**
     * Any click, including unknown ids, dismisses the menu after the action is started.
     */
    private android.view.View.OnClickListener menuClickListener = new android.view.View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    openCamera();
                    break;
                case R.id.btn_pick_photo:
                    openGallery();
                    break;
                default:
                    break;
            }
            dismissMenu();
        }
    };

    private void dismissMenu() {
        if (menu != null) {
            menu.dismiss();
        }
    }

    /**
     *  选择图片的菜单
     */
    private class ImageSelectPopWindow extends PopupWindow {
        /**
         * Inflated content of the popup. Its only construction passes false and null, so the
         * delete row is always hidden.
         */
        private View mMenuView;
        private TextView btn_take_photo, btn_pick_photo, btn_cancel;
        private LinearLayout ll_show_del;

        public ImageSelectPopWindow(Context context, View.OnClickListener itemsOnClick, boolean isdel, View.OnClickListener ll_del) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.ic_image_select, null);
            ll_show_del = (LinearLayout) mMenuView.findViewById(R.id.ll_show_del);
            if (isdel && ll_del != null) {
                ll_show_del.setVisibility(View.VISIBLE);
                ll_show_del.setOnClickListener(ll_del);
            } else {
                ll_show_del.setVisibility(View.GONE);
            }
            btn_take_photo = (TextView) mMenuView.findViewById(R.id.btn_take_photo);
            btn_pick_photo = (TextView) mMenuView.findViewById(R.id.btn_pick_photo);
            btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
            // 取消按钮
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 销毁弹出框
                    dismiss();
                }
            });
            // 设置按钮监听
            btn_pick_photo.setOnClickListener(itemsOnClick);
            btn_take_photo.setOnClickListener(itemsOnClick);
            // 设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            // 设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches are always consumed. Releasing a touch above the top of ll_pop, in
                    // the dimmed area, closes the popup.
                    int height = mMenuView.findViewById(R.id.ll_pop).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

    }

    /**
     * With isdel true the current file is deleted and fileUri cleared; otherwise fileUri is
     * restored from the stored path, using the application context rather than the activity.
     */
    public void checkImageFileUri(boolean isdel) {
        if(isdel){
            delUri();
        }else {
            if(fileUri == null){
                SharedPreferences settings = PriDocApplication.getAppContext().getSharedPreferences(
                        "setting", Context.MODE_PRIVATE);
                String cameraPath = settings.getString("camera_settings", "");
                fileUri = Uri.fromFile(FileUtil.createFile(cameraPath));
            }
        }
    }

    /**
     * Same deletion as the second half of delOldUrl. Any exception is printed and fileUri may then
     * keep its value.
     */
    private void delUri() {
        try {
            if (fileUri != null) {
                String fileUrl = fileUri.getEncodedPath();
                File file = new File(fileUrl);
                if (file != null && file.exists()) {
                    file.delete();
                }
                fileUri = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
