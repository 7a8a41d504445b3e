package com.ixrovo.videosdk.liveshow.richer.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Message dialogs of the quiz show. Each button runs its listener; the listener dismisses the
 * dialog itself when it should close. The dialogs cannot be cancelled by back or an outside tap.
 */
public class RicherDialogFactory {

    public static Dialog createOneButtonDialog(Context context, String message, String button,
                                               View.OnClickListener listener) {
        return create(context, message, null, button, null, listener);
    }

    public static Dialog createTwoButtonDialog(Context context, String message, String leftButton, String rightButton,
                                               View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return create(context, message, leftButton, rightButton, leftListener, rightListener);
    }

    private static Dialog create(Context context, String message, String leftButton, String rightButton,
                                 final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(rightButton, null);
        if (leftButton != null) {
            builder.setNegativeButton(leftButton, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        // The buttons' own handlers would close the dialog; they are replaced once it shows.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(leftListener);
                }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(rightListener);
            }
        });
        return dialog;
    }
}
