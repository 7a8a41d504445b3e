/*
 * Builds a loading dialog with the given message and cancelability. It does not call show, so the
 * caller must show the dialog.
 */
package com.pingan.doctor.utils;

import android.content.Context;

import com.ixrovo.video.goods.ui.views.LoadingDialog;
import com.pingan.doctor.R;

public class DialogUtil {

  public static LoadingDialog showLoadingDialog(Context mContext, String msg,
      boolean cancelAble) {
    LoadingDialog dlg = new LoadingDialog(mContext, R.style.dialog_loading);
    dlg.setCancelable(cancelAble);
    dlg.setDlgMessage(msg);
    return dlg;
  }
}
