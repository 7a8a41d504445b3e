package com.ixrovo.usercenter.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import androidx.annotation.IdRes;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrovo.im.core.xmpp.interf.IPriority;
import com.ixrovo.im.core.xmpp.xmpp.ImCoreConst;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 程序里面一般用到的常量，在此统一册定义
 *
 */
public class Const {

    public static final String TAG = Const.class.getSimpleName();

    private static Const mInstance = new Const();

    /**
     * Order matters: isValid uses the first entry whose isCurrentData matches, and a value that
     * matches no entry counts as valid. The double-brace initializer fills this anonymous
     * ArrayList subclass once, when the class loads.
     */
    private static List<DataType> mDataTypeList = new ArrayList<DataType>() {
        {
            add(new CharData());
            add(new CollectionData());
            add(new ArrayData());
            add(new SimpleArrayMapData());
        }
    };

    /**
     * Private constructor; every member of Const is used statically.
     */
    private Const() {
    }

    public static boolean isGreaterOrEqualO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isGreaterOrEqualN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 获取文件的Uri
     *
     * @param packageName -- 包名
     * @param filePath    文件路径
     */
    public static Uri getFileUri(Context context, String packageName, String filePath) {
        return getFileUri(context, packageName, new File(filePath));
    }

    /**
     * 获取文件的Uri
     *
     * @param packageName -- 包名
     * @param file        -- 文件
     */
    public static Uri getFileUri(Context context, String packageName, File file) {
        Uri uri;
        if (isGreaterOrEqualN()) {
            // The authority is packageName plus ".fileProvider". A FileProvider with exactly that
            // authority, covering the file's path, must be declared in the manifest, or
            // getUriForFile fails.
            uri = FileProvider.getUriForFile(context, packageName + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * 对List排序加SpareArray
     */
    public static <T extends IPriority> SparseArray<T> getSpare(List<T> list) {
        // Delegates entirely to ImCoreConst.getSpare.
        return ImCoreConst.getSpare(list);
    }

    /**
     * 获取Tfs key
     *
     * @param tfsPath -- tfs路径
     */
    public static String getTfsKey(String tfsPath) {
        return tfsPath.replace("tfs://", "");
    }


    /**
     * 是否是Tfs图片
     */
    public static boolean isTfsPath(String imgPath) {
        return !TextUtils.isEmpty(imgPath) && imgPath.toLowerCase().startsWith("tfs://");
    }

    public static void killProcess() {
        // Runtime.exit runs shutdown hooks and ends the process with status 1.
        Runtime.getRuntime().exit(1);

        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public static Bitmap copyBitmap(Bitmap originBitmap) {

        // Copies by encoding the bitmap to PNG bytes and decoding them into a new Bitmap, so the
        // copy has its own pixel memory; decodeStream returns null if the bytes cannot be decoded.
        byte[] bytes = bitmapToBytes(originBitmap);

        InputStream inputStream = new ByteArrayInputStream(bytes);

        Bitmap copyBmp = BitmapFactory.decodeStream(inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return copyBmp;
    }


    public static byte[] bitmapToBytes(Bitmap originBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // PNG is lossless and ignores the quality value of 100. The whole encoded image is held in
        // memory as one byte array.
        originBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

        byte[] copyBytes = outputStream.toByteArray();

        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return copyBytes;
    }


    public static void recycleBitmap(List<Bitmap> bitmapList) {
        for (Bitmap bitmap : bitmapList) {
            // Null entries are skipped because null is always invalid, and recycled ones are
            // skipped too. A non-null Bitmap matches no DataType, so it counts as valid.
            if (isInvalid(bitmap) || bitmap.isRecycled()) {
                continue;
            }

            bitmap.recycle();
        }
    }

    /**
     * 判断是否插入耳机
     *
     * @return true为有耳机
     */
    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // AudioManager matches no DataType, so isInvalid here only guards against a null service.
        return !isInvalid(audioManager) && audioManager.isWiredHeadsetOn();
    }

    private static NetworkInfo getNetworkInfo(Context mContext) {
        ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and a missing
        // ConnectivityManager also yields null.
        return isInvalid(conn) ? null : conn.getActiveNetworkInfo();
    }

    /**
     * 判断网络状态
     */
    public static boolean isNetworkAvailable(Context mContext) {
        NetworkInfo nwi = getNetworkInfo(mContext);
        // The isValid check stops a null NetworkInfo from reaching isAvailable.
        return isValid(nwi) && nwi.isAvailable();
    }

    public static void addSurfaceView(ViewGroup parentView, SurfaceView surfaceView) {
        // Empties the target container first, so the surface view ends up as its only child.
        parentView.removeAllViews();
        ViewGroup oldParent = (ViewGroup) surfaceView.getParent();
        // addView throws IllegalStateException for a view that already has a parent, so the old
        // parent is emptied first; this also removes any other children it held.
        if (isValid(oldParent)) {
            oldParent.removeAllViews();
        }
        parentView.addView(surfaceView);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPixel(Context context, float dp) {
        Resources resource = context.getResources();
        float scale = resource.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static void showSystemUI(Activity mActivity, boolean _isShow) {
        if (isInvalid(mActivity)) {
            return;
        }

        // Showing keeps the status and navigation bars but lets content lay out behind them.
        // Hiding adds HIDE_NAVIGATION and FULLSCREEN, so both bars disappear while the layout
        // stays stable.
        if (_isShow)
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        else
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 格式化时长
     */
    public static String formatDuration(long duration) {
        final long _minute;
        final long _second;

        String _minuteString;

        String _secondString;

        // Input is in milliseconds and becomes "mm:ss" with whole seconds. Minutes are not capped
        // at 59: 125,000 ms gives "02:05", and 3,725,000 ms gives "62:05".
        duration = duration / 1000;

        _minute = duration / 60;

        _second = duration % 60;

        _minuteString = formatUnit(_minute);

        _secondString = formatUnit(_second);


        return _minuteString + ":" + _secondString;
    }

    private static String formatUnit(long unit) {

        String _unitString;

        // Pads single digits to two characters: 5 becomes "05", while 12 and 125 are unchanged.
        if (unit < 10) {

            _unitString = "0" + String.valueOf(unit);

        } else {

            _unitString = String.valueOf(unit);

        }

        return _unitString;
    }

    /**
     * 获取View Id
     *
     * @param <T> 类型
     */
    public static <T extends View> T findViewById(View parentView, @IdRes int id) {
        // The generic return type lets callers assign the view without a cast; a mismatched target
        // type fails with ClassCastException at the assignment.
        return parentView.findViewById(id);
    }

    public static <T extends View> T findViewById(Activity context, @IdRes int id) {
        return context.findViewById(id);
    }

    public static boolean isMainThread() {
        // On a thread without a Looper, myLooper is null, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isMainProcess(Context ctx) {
        boolean isMainProcess = false;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager is treated as not being the main process.
        if (isInvalid(mActivityManager)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                // By default the main process is named after the package, while other processes
                // carry a suffix such as ":name", so only an exact, case-insensitive match counts
                // as main.
                isMainProcess = appProcess.processName.equalsIgnoreCase(ctx.getPackageName());
                break;
            }
        }

        return isMainProcess;
    }

    public static boolean isSpecialProcess(Context ctx, String specialName) {
        boolean isChatProcess = false;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                // specialName is appended directly, so it must carry its own separator; for
                // example ":push" matches a process named after the package plus ":push".
                isChatProcess = appProcess.processName.equalsIgnoreCase(ctx
                        .getPackageName() + specialName);
                break;
            }
        }

        return isChatProcess;
    }

    /**
     * 软键盘控制
     */
    public static void setSoftInput(EditText editText, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // The view is made focusable before requestFocus, because an unfocusable view cannot
            // take focus and the keyboard would have no target.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the view's window token; HIDE_NOT_ALWAYS leaves a keyboard that the user
            // opened explicitly in place.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示通知层信息
     *
     * @param context 上下文
     * @param resMsg  资源id
     */
    public static void showToast(Context context, int resMsg) {
        // The context is checked before getString, because resolving the resource needs a non-null
        // context.
        if (!Const.isInvalid(context)) {
            showToast(context, context.getString(resMsg));
        }
    }

    /**
     * 显示通知层信息
     *
     * @param context 上下文
     * @param msg     内容
     */
    public static void showToast(Context context, String msg) {
        if (!Const.isInvalid(context)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据不同的类型判断数据是否有效
     *
     * @param data 泛型数据
     * @return true--数据无效，false--数据有效
     */
    public static <T> boolean isInvalid(T data) {
        return !isValid(data);
    }

    /**
     * 根据不同的类型判断数据是否有效
     *
     * @param data 泛型数据
     * @return false--数据无效，true--数据有效
     */
    public static <T> boolean isValid(T data) {
        // Worked cases: null gives false, "" gives false, an empty list gives false, new int[0]
        // gives false, "a" gives true, and Integer 0 gives true, since Integer matches no rule.
        if (data == null) {
            return false;
        }
        // The raw DataType type lets each rule's isValid take the value unchecked; this is sound
        // only because isCurrentData has matched its type first.
        for (DataType dataType : mDataTypeList) {
            if (dataType.isCurrentData(data)) {
                return dataType.isValid(data);
            }
        }

        return true;
    }


    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window manager fills the DisplayMetrics from the default display, and only the width
        // is read back.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
