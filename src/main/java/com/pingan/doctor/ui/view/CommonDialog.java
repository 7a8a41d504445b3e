/*
 * Plain Dialog with a title, a content text, and either two buttons or one. The constructor
 * inflates the layout at once, so setters can be chained right away. build then checks there is
 * something to show, picks the one-button or two-button row from the texts given to setLeftButton
 * and setRightButton, and shows the dialog. Clicks go to an InnerCallback; the ready-made
 * OnButtonClickedListener only dismisses.
 */
package com.pingan.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.pingan.doctor.R;

/**
 * 通用对话框
 */
public class CommonDialog extends Dialog {
    /**
     * content view
     */
    public TextView tv_content;
    /**
     * dialog title
     */
    public TextView tv_title;
    /**
     * button left
     */
    public TextView mButtonLeft;
    /**
     * button right
     */
    public TextView mButtonRight;
    /**
     * button one
     */
    public TextView mButtonOne;

    /**
     * Row with the left and right buttons, shown when both texts are set.
     */
    public LinearLayout btnLayout;
    /**
     * Row holding mButtonOne, shown when exactly one text is set.
     */
    public LinearLayout oneBtnLayout;
    private InnerCallback mOnButtonClickedListener;

    /**
     * Kept apart from the button views because onBuild decides the layout from these fields. Text
     * written straight into mButtonLeft or mButtonRight does not count.
     */
    private CharSequence mLeftBtnText, mRightBtnText;

    public Context mContext;

    public CommonDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        // The views exist from construction on, so every setter works before build.
        initView();
    }

    /**
     * 显示View，包括title，content，button。
     *
     * @return 是否设置成功
     */
    public boolean build() {
        // Returns false and shows nothing when onBuild finds nothing to show.
        if (!onBuild()) {
            return false;
        }
        show();
        return true;
    }

    /**
     * 显示View，包括title，content，button。
     *
     * @return 是否设置成功
     */
    private boolean onBuild() {
        // Without a title, content or any button text there is nothing to show.
        boolean hasTitle = !TextUtils.isEmpty(tv_title.getText());
        boolean hasLeft = !TextUtils.isEmpty(mLeftBtnText);
        boolean hasRight = !TextUtils.isEmpty(mRightBtnText);
        // && binds before ||, so this fails when title and content are both empty, or when neither
        // button has text. For example, content "Saved" with only a right text "OK" passes and
        // shows one OK button, while a title with no button text fails.
        if (!hasTitle && TextUtils.isEmpty(tv_content.getText()) || !hasLeft && !hasRight) {
            return false;
        }
        // Only the title is hidden when empty; the content view keeps its visibility.
        tv_title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        if (hasLeft && hasRight) {
            btnLayout.setVisibility(View.VISIBLE);
            oneBtnLayout.setVisibility(View.GONE);
        } else {
            // A single button reports as the right one, see onOneButtonClick.
            mButtonOne.setText(hasRight ? mRightBtnText : mLeftBtnText);
            btnLayout.setVisibility(View.GONE);
            oneBtnLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public void initView() {
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        mButtonLeft = (TextView) findViewById(R.id.btn_left);
        mButtonRight = (TextView) findViewById(R.id.btn_right);
        mButtonOne = (TextView) findViewById(R.id.btn_one);
        btnLayout = (LinearLayout) findViewById(R.id.ll_btn);
        oneBtnLayout = (LinearLayout) findViewById(R.id.ll_one_btn);
        // The single button gets its own handler, which reports as a right click.
        mButtonLeft.setOnClickListener(this::onLeftButtonClick);
        mButtonRight.setOnClickListener(this::onRightButtonClick);
        mButtonOne.setOnClickListener(this::onOneButtonClick);
    }

    @Deprecated
    public CommonDialog setDialogOritention(final boolean horizontalOriention) {
        return this;
    }

    /**
     * 设置按钮字体大小
     *
     * @return 设置完成后返回Dialog本身
     */

    public CommonDialog setButtonSize(int unit, float size) {
        // The same size goes to all three buttons, whichever row build picks.
        mButtonLeft.setTextSize(unit, size);
        mButtonRight.setTextSize(unit, size);
        mButtonOne.setTextSize(unit, size);
        return this;
    }


    public CommonDialog setDialogCancelable(final boolean canCancel) {
        setCancelable(canCancel);
        return this;
    }

    public CommonDialog setDialogCanceledOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }


    /**
     * 自定义content
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setCustomContent(final CharSequence html) {
        // Takes any CharSequence, so spans are kept; pair with setContentSpanableClick to make
        // links tappable.
        tv_content.setText(html);
        return this;
    }

    /**
     * 设置对齐方式
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setContentGravity(int gravity) {
        tv_content.setGravity(gravity);
        return this;
    }

    public CommonDialog setContentTextSize(int unit, float size) {
        tv_content.setTextSize(unit, size);
        return this;
    }

    /**
     * 自定义content
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setCustomContent(@StringRes final int contentRes) {
        return setCustomContent(getString(contentRes));
    }

    /**
     * 自定义标题
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setCustomTitle(final CharSequence html) {
        // The title set here is what onBuild checks for emptiness.
        tv_title.setText(html);
        return this;
    }

    /**
     * 设置标题字体大小
     *
     * @return 设置完成后返回Dialog本身
     */

    public CommonDialog setCustomTitleSize(int unit, float size) {
        tv_title.setTextSize(unit, size);
        return this;
    }

    /**
     * 设置标题字体加粗
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setTitleBoldStyle() {
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        return this;
    }

    public CommonDialog setTitleMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = tv_title.getLayoutParams();
        // Margins apply only when the title's layout params support them; otherwise the call
        // changes nothing.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            tv_title.setLayoutParams(params);
        }
        return this;
    }

    /**
     * 自定义标题
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setCustomTitle(@StringRes final int titleRes) {
        return setCustomTitle(getString(titleRes));
    }

    /**
     * 设置CharSequence支持文字链点击
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setContentSpanableClick() {
        // LinkMovementMethod lets ClickableSpans in the content react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * 设置左按钮文字内容
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setLeftButton(final String text) {
        // This stored text decides the layout in build, and an empty string counts as no button.
        mLeftBtnText = text;
        mButtonLeft.setText(text);
        return this;
    }

    public CommonDialog setLeftButton(@StringRes final int left) {
        return setLeftButton(getString(left));
    }


    /**
     * 设置左按钮是否可用
     */
    public void setLeftButtonEnable(final boolean isEnabled) {
        // Affects only the left button of the two-button row; the single button has its own
        // setter.
        mButtonLeft.setEnabled(isEnabled);
    }

    /**
     * 设置右按钮是否可用
     */
    public void setRightButtonEnable(final boolean isEnabled) {
        mButtonRight.setEnabled(isEnabled);
    }

    /**
     * 设置单个按钮是否可用
     */
    public void setOneButtonEnable(final boolean isEnabled) {
        mButtonOne.setEnabled(isEnabled);
    }

    /**
     * 设置右按钮文字内容
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setRightButton(final String text) {
        mRightBtnText = text;
        mButtonRight.setText(text);
        return this;
    }


    public CommonDialog setRightButton(@StringRes final int right) {
        return setRightButton(getString(right));
    }


    /**
     * 设置左按钮文字颜色，传递 {@link android.R.color}
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setLeftButtonColor(@ColorRes final int left) {
        // Expects a color resource id, not a color value.
        mButtonLeft.setTextColor(getContext().getResources().getColor(left));
        return this;
    }

    /**
     * 设置右按钮文字颜色，传递 {@link android.R.color}
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setRightButtonColor(@ColorRes final int right) {
        mButtonRight.setTextColor(getContext().getResources().getColor(right));
        return this;
    }

    /**
     * 设置右按钮文字粗体
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setRightButtoneBoldStyle() {
        mButtonRight.setTypeface(Typeface.DEFAULT_BOLD);
        return this;
    }

    /**
     * 设置标题颜色
     */
    public CommonDialog setTitleTextColor(@ColorRes final int titleColor) {
        if (tv_title != null)
            tv_title.setTextColor(getContext().getResources().getColor(titleColor));
        return this;
    }

    private String getString(@StringRes final int id) {
        return getContext().getString(id);
    }

    /**
     * 按钮事件监听
     *
     * @return 设置完成后返回Dialog本身
     */
    public CommonDialog setOnButtonClickedListener(final InnerCallback onButtonClickedListener) {
        this.mOnButtonClickedListener = onButtonClickedListener;
        return this;
    }

    /**
     * 点击左边按钮，通知监听
     */
    public void onLeftButtonClick(final View v) {
        // Read into a local so the null check and the call use the same listener.
        InnerCallback listener = this.mOnButtonClickedListener;
        if (listener != null) {
            listener.onLeftButtonClicked();
        }
    }

    /**
     * 点击右边按钮，通知监听
     */
    public void onRightButtonClick(final View v) {
        InnerCallback listener = this.mOnButtonClickedListener;
        if (listener != null) {
            listener.onRightButtonClicked();
        }
    }

    /**
     * 点击单个按钮，按右按钮通知监听
     */
    public void onOneButtonClick(final View v) {
        InnerCallback listener = this.mOnButtonClickedListener;
        // Reports as the right button whichever text labels it, matching onBuild's single-button
        // choice.
        if (listener != null) {
            listener.onRightButtonClicked();
        }
    }

    /**
     * Gets both button callbacks. Without a listener, taps call nothing and the dialog stays open.
     */
    public interface InnerCallback {
        /**
         * 回调左按钮
         *
         * @see #setOnButtonClickedListener(CommonDialog.InnerCallback)
         */
        void onLeftButtonClicked();

        /**
         * 回调右按钮
         *
         * @see #setOnButtonClickedListener(CommonDialog.InnerCallback)
         */
        void onRightButtonClicked();

    }

    /**
     * Ready-made callback that closes the dialog on either button.
     */
    public static class OnButtonClickedListener implements InnerCallback {

        private CommonDialog mDialog;

        public OnButtonClickedListener(CommonDialog dialog) {
            this.mDialog = dialog;
        }

        /**
         * Both buttons close the dialog; subclasses add what each one does.
         */
        @Override
        public void onLeftButtonClicked() {
            mDialog.dismiss();
        }

        @Override
        public void onRightButtonClicked() {
            mDialog.dismiss();
        }

    }
}
