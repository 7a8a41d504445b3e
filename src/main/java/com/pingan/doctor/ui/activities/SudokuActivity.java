/*
 * Gesture-password screen that reads its mode from the intent and handles each finished drawing
 * from SudokuView in touchEvent. In setting mode with no stored gesture, onNewGesture keeps the
 * first drawing in mFirstInput until a matching second drawing is saved. Every other case compares
 * the drawing with the stored value; on a match, onGestureMatched either clears the gesture or
 * opens the next URL. A mismatch vibrates and shows a red hint.
 */
package com.pingan.doctor.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.view.sudoku.SudokuListener;
import com.pingan.doctor.ui.view.sudoku.SudokuView;
import com.pingan.doctor.utils.SudokuHelper;

/**
 * 手势密码界面.
 * "sudoku_state" true: the settings switch. Without a stored gesture the user draws a new one
 * twice and it is saved; with one, drawing it again turns the gesture lock off.
 * "sudoku_state" false: the lock. Drawing the stored gesture opens "key_next_url" (if any).
 */
public class SudokuActivity extends BaseActivity implements SudokuListener {

    private static final long VIBRATE_TIME = 200;

    private TextView mHintTv;
    private boolean mIsSetting;
    private String mNextUrl;
    /** First drawing of a new gesture, waiting for the confirming second one. */
    private String mFirstInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku);
        mIsSetting = getIntent().getBooleanExtra("sudoku_state", false);
        mNextUrl = getIntent().getStringExtra("key_next_url");
        mHintTv = (TextView) findViewById(R.id.sudoku_hint_tv);
        ((SudokuView) findViewById(R.id.sudoku_view)).setSudokuListener(this);
        // touchEvent makes the same setting check, so the first hint and the handling of drawings
        // stay in step.
        if (mIsSetting && !SudokuHelper.isSettedSudoku()) {
            showHint("请绘制新的手势密码", false);
        } else {
            showHint("请绘制手势密码", false);
        }
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle(R.string.more_gesturepsw_set_title);
    }

    @Override
    public void touchEvent(int type, String selected) {
        // An empty drawing is ignored: there is no vibration or hint, and mFirstInput is kept.
        if (TextUtils.isEmpty(selected)) {
            return;
        }
        if (mIsSetting && !SudokuHelper.isSettedSudoku()) {
            onNewGesture(selected);
        } else if (selected.equals(SudokuHelper.getSudokuValue())) {
            onGestureMatched();
        } else {
            SudokuHelper.vibration(VIBRATE_TIME);
            showHint("手势密码错误，请重新绘制", true);
        }
    }

    private void onNewGesture(String selected) {
        if (mFirstInput == null) {
            mFirstInput = selected;
            showHint("请再次绘制手势密码", false);
        } else if (mFirstInput.equals(selected)) {
            SudokuHelper.writeToFile(selected);
            showToast("手势密码设置成功");
            finish();
        } else {
            // Clearing the first drawing makes the next attempt start over as a new first input;
            // for example, drawing A and then B drops both.
            mFirstInput = null;
            SudokuHelper.vibration(VIBRATE_TIME);
            showHint("两次绘制不一致，请重新绘制", true);
        }
    }

    private void onGestureMatched() {
        if (mIsSetting) {
            SudokuHelper.clearSudoku();
            showToast("手势密码已关闭");
        } else if (!TextUtils.isEmpty(mNextUrl)) {
            // Without a next URL, the lock screen just closes after a match.
            SchemeManager.operateUrl(this, mNextUrl);
        }
        finish();
    }

    private void showHint(String text, boolean error) {
        mHintTv.setText(text);
        mHintTv.setTextColor(error ? Color.RED : Color.DKGRAY);
    }
}
