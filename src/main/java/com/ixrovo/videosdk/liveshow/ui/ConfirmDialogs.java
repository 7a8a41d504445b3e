/*
 * Builds a confirmation Dialog entirely in code. It is a white, rounded vertical panel holding an
 * optional title, the message and a row of two equal-width buttons, with cancel on the left and
 * confirm on the right. create and createConfirmDialog both end in build with no title.
 */
package com.ixrovo.videosdk.liveshow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-button confirmation dialogs of the live and video pages: an optional title, a message, a
 * confirm and a cancel button. The confirm listener decides itself when to dismiss; a cancel without a listener just
 * dismisses. The dialog is built on context (the real activity behind a plugin page); the caller
 * shows it.
 */
public class ConfirmDialogs {

    /**
     * Gives the same dialog as build, with no title line.
     */
    public static Dialog create(Activity activity, Context context, String message, String sure, String cancel,
                                View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        return build(context, null, message, sure, cancel, sureListener, cancelListener);
    }

    /**
     * The dialog with an optional title line above the message.
     */
    public static Dialog build(Context context, String title, String message, String sure, String cancel,
                               View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        // Drops the window's own title bar so that only the panel below shows; Android requires
        // this call before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every size below is a dp value multiplied by the screen density. For example, 8 dp
        // corners at density 3 give 24 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        // A minimum width of 270 dp keeps the dialog wide enough even when the message is short.
        root.setMinimumWidth((int) (270 * density));

        // A null or empty title adds no view, so the message then sits at the top with its own 24
        // dp padding.
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setGravity(Gravity.CENTER);
            // Only top padding is set here; the message's padding gives the gap below the title.
            titleView.setPadding(0, (int) (20 * density), 0, 0);
            root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = button(context, cancel, Color.parseColor("#666666"));
        TextView sureView = button(context, sure, Color.parseColor("#FF6F00"));
        // Width 0 with weight 1 splits the row equally between the two buttons, each 48 dp high.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(sureView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);

        // A null sureListener falls back to a listener that only dismisses the dialog.
        sureView.setOnClickListener(sureListener != null ? sureListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a cancelListener is given, it receives the cancel view in place of the
                // dismiss, so the dialog stays open unless that listener closes it.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the panel's rounded corners show, instead of
            // the window's default rectangle.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    public static Dialog createConfirmDialog(Activity activity, Context context, String message, String sure,
                                             String cancel, View.OnClickListener sureListener,
                                             View.OnClickListener cancelListener) {
        return create(activity, context, message, sure, cancel, sureListener, cancelListener);
    }

    /**
     * Both buttons share this style: centred 16 sp text in the given colour, with no background of
     * their own, so the white panel shows through.
     */
    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
