/*
 * Builds and shows two kinds of dialogs. One is a LoadingDialog with the loading_dialog style, a
 * message and a cancelable flag, returned so the caller can dismiss it later. The other is a plain
 * AlertDialog with a title, a message and one positive button whose null listener simply closes
 * it.
 */
package com.ixrovo.usercenter.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.usercenter.R;
import com.ixrovo.video.goods.ui.views.LoadingDialog;

public class DialogUtil {
    /**
     * 显示加载框的弹出框
     *
     * @param context    上下文
     * @param message    信息
     * @param cancelable 能否取消
     */
    public static LoadingDialog showLoadingDialog(Context context, String message,
                                                  boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.loading_dialog);
        dialog.setCancelable(cancelable);
        dialog.setDlgMessage(message);
        // The dialog is already visible when it is returned; the caller keeps the reference to
        // dismiss it.
        dialog.show();
        return dialog;
    }

    /**
     * 显示自定义消息提示框
     *
     * @param context         上下文
     * @param title           标题
     * @param message         信息内容
     * @param positiveBtnText 自定义按钮内容
     */
    public static void showMessageDialog(Context context, String title, String message, String positiveBtnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Null or empty button text falls back to the label_btn_ok string resource.
        builder.setTitle(title).setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(positiveBtnText) ? context.getString(R.string.label_btn_ok) : positiveBtnText,
                        null)
                .show();
    }
}
