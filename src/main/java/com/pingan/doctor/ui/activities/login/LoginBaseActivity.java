/*
 * Base screen for the login flow. It binds a shared title bar after each setContentView and offers
 * helpers for the title, the right button and the back control, plus a reusable loading dialog.
 * Subclasses must call setContentView with a layout containing the title-bar ids before using any
 * helper, because the helpers read the view fields that initTitleInfo fills. Any loading dialog
 * still showing is hidden in onDestroy.
 */
package com.pingan.doctor.ui.activities.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.usercenter.R;
import com.ixrovo.video.goods.ui.views.LoadingDialog;
import com.ixrovo.usercenter.utils.DialogUtil;

public abstract class LoginBaseActivity extends Activity {

    private Button rightButton;
    private TextView titleView;
    private Button backIv;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after inflation so findViewById can find the title-bar views; a layout without
        // these ids leaves the fields null.
        initTitleInfo();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    private void initTitleInfo() {
        rightButton = (Button) findViewById(R.id.title_bar_btn_right);
        backIv = (Button) findViewById(R.id.title_bar_iv_left);
        titleView = (TextView) findViewById(R.id.title_bar_name);
    }

    /**
     * The String overload writes to the custom title bar rather than the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(getString(resId));
    }

    public Button getRightButton() {
        return rightButton;
    }

    /**
     * The button becomes visible only here; calling again replaces the previous label and
     * listener.
     */
    public void setRightButton(String rightBtnLabel, View.OnClickListener lsn) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(rightBtnLabel);
        rightButton.setOnClickListener(lsn);
    }

    public void setRightButton(int resId, View.OnClickListener lsn) {
        setRightButton(getString(resId), lsn);
    }

    /**
     * The default back action just finishes; the overload below takes a custom listener instead.
     */
    public void showBackView() {
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showBackView(View.OnClickListener l) {
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(l);
    }


    protected void showLoadingDialog(String msg) {
        // Created once and reused; later calls only update the text and show it again if hidden.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialog(this, msg, true);
        }

        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setDlgMessage(msg);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // dismiss can throw IllegalArgumentException, which is printed and ignored so
            // onDestroy still reaches super.onDestroy.
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
