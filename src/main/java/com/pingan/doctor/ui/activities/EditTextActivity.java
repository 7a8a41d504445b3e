/*
 * Lets the user view or edit one text value passed in by the launching intent and returns it to
 * the caller as an activity result. onCreate reads the value and edit type, and takes edit
 * permission from the current doctor info. onTitleBarCreated and onViewCreated then set the title,
 * confirm button, input filters and starting text by edit type. A text watcher reruns checkInputs
 * and checkEditContent on each change to toggle the confirm button and clear icon. The confirm
 * button calls doPostComment, which puts the text back into a result intent and finishes; service
 * prices are divided by 100 on entry and multiplied by 100 on return.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.doctor.ui.view.TitleBarView;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.papd.utils.Utility;

public class EditTextActivity extends BaseActivity {

    /**
     * Character caps applied through LengthFilter in onViewCreated for the ID number and service
     * price types; a 5-digit price limit allows entries up to 99999.
     */
    public static final int MAX_LENGTH_ID_NO = 24;
    public static final int MAX_LENGTH_SERVICE_PRICE = 5;

    /**
     * Edit types compared against the EXTRA_SELECT_TYPE extra; any other value, such as the -1
     * default, gets no type-specific title, layout or filter setup.
     */
    public static final int NAME = 1;
    public static final int SERVICE_PRICE = 3;
    public static final int MULTILINE = 5;
    public static final int IDENTIFY_NO = 7;

    /**
     * 是否可以编辑
     */
    boolean mIsEdit = true;

    private EditText mEditText;
    private ImageView mClearImageView;
    private TextView mErrorTextView;
    private TextView mHintTextView;
    private TextView mInputDescText;

    /**
     * The value the screen started with, scaled down for prices; checkEditContent compares the
     * current text against it.
     */
    private String mText;

    private int mEditType;

    private boolean mContentIsLeagal = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mText = intent.getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE);
        // Defaults to -1 when the extra is missing, which matches none of the edit types.
        mEditType = intent.getIntExtra(Preference.EXTRA_SELECT_TYPE, -1);
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        // Without doctor info, mIsEdit keeps its default of true and the value stays editable.
        if (doctorInfo != null) {
            //编辑模式
            mIsEdit = doctorInfo.canEditInfo();
        }
        int price;
        // A price arrives as a whole number 100 times the shown value; integer division drops the
        // remainder, so "1550" is shown as "15" and doPostComment later returns "1500".
        if (!TextUtils.isEmpty(mText) && mEditType == SERVICE_PRICE) {
            price = Integer.valueOf(mText);
            mText = String.valueOf(price / 100);
        }
        setContentView(R.layout.layout_singleline_edittext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard while the screen is torn down, using the window token of
        // whichever view still has focus.
        hideInputMethod();
    }

    @Override
    public void showLeftBack() {
        super.showLeftBack();
        TitleBarView mTitleBarView = getTitleBar();
        if (mTitleBarView != null) {
            mTitleBarView.setLeftIcon(R.drawable.icon_arrow_back, new View.OnClickListener() {
                public void onClick(View v) {
                    hideInputMethod();
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder token = null;
        if (this != null && getCurrentFocus() != null) {
            token = getCurrentFocus().getWindowToken();
        }
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTitleBarCreated() {
        // MULTILINE and unknown types leave the title unchanged here.
        if (mEditType == NAME) {
            setTitle(R.string.txt_info_name);
        } else if (mEditType == MULTILINE) {
            //多行
        } else if (mEditType == SERVICE_PRICE) {
            getTitleBar().setTitle(R.string.my_service_price);
        }
        // The confirm button is added only in edit mode, so a read-only screen has no way to
        // return a value.
        if (mIsEdit) {
            getTitleBar().setRightButton(R.drawable.icon_confirm_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputMethod();
                    // For prices, an empty field does nothing and a missing network only shows a
                    // toast, leaving the screen open; other types post whatever text is present,
                    // even empty text.
                    if (mEditType == SERVICE_PRICE) {
                        String price = mEditText.getText().toString();
                        if (!TextUtils.isEmpty(price)) {
                            if (!Utility.isNetworkAvailable(mContext)) {
                                ToastUtil.show(mContext, R.string.no_network);
                            } else {
                                doPostComment();
                            }
                        }

                    } else {
                        doPostComment();
                    }

                }
            });
            // The price button starts disabled; checkInputs enables it only after an edit leaves a
            // price of at least 1.
            if (mEditType == SERVICE_PRICE) {
                getTitleBar().setRightButtonText(getString(R.string.count_consult_price));
                getTitleBar().setRightButtonEnabled(false);
            }
        }
    }

    @Override
    public void onViewCreated() {
        mEditText = (EditText) findViewById(R.id.editText);
        // Read-only mode disables the field, its input type and focus, and keeps the keyboard
        // hidden, so the value can only be viewed.
        if (!mIsEdit) {
            mEditText.setEnabled(false);
            mEditText.setInputType(InputType.TYPE_NULL);
            mEditText.setFocusable(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        mHintTextView = (TextView) findViewById(R.id.txt_tip);
        mInputDescText = (TextView) findViewById(R.id.txt_input_desc);
        // These types collapse to one line at wrap-content height; other types keep the layout's
        // own height.
        if (mEditType == NAME || mEditType == SERVICE_PRICE || mEditType == IDENTIFY_NO) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mEditText.setLayoutParams(lp);
            mEditText.setSingleLine();
        }
        if (mEditType == SERVICE_PRICE) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mInputDescText.setVisibility(View.VISIBLE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    MAX_LENGTH_SERVICE_PRICE)});
            mHintTextView.setText(R.string.service_price_input_hint);
            mHintTextView.setVisibility(View.INVISIBLE);
        }
        //身份证限制输入24位
        if (mEditType == IDENTIFY_NO) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    MAX_LENGTH_ID_NO)});
        }
        // The starting text is set before limitText attaches the watcher, so it does not run
        // checkInputs and a price button stays disabled until the user edits.
        if (!TextUtils.isEmpty(mText)) {
            mEditText.setText(mText);
        } else {
            mEditText.setText("");
        }
        mClearImageView = (ImageView) findViewById(R.id.image_clear);
        mClearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.setText("");
            }
        });
        mErrorTextView = (TextView) findViewById(R.id.txt_error);
        // Must come after mClearImageView is found, because checkEditContent sets its visibility
        // straight away.
        limitText();
    }

    /**
     * Reverses the price scaling (entry "15" becomes "1500") and returns the text under the same
     * extra key it arrived with; RESULT_OK is set for any text.
     */
    private void doPostComment() {
        String suggestText = mEditText.getText().toString();
        if (!TextUtils.isEmpty(suggestText) && mEditType == SERVICE_PRICE) {
            int price = Integer.valueOf(suggestText);
            suggestText = String.valueOf(price * 100);
        }
        Intent data = new Intent();
        data.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, suggestText);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 限制输入字数
     */
    private void limitText() {
        // Moves the cursor to the end of the starting text, then runs checkEditContent once so the
        // clear icon matches it.
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setSelection(mEditText.length());
        checkEditContent();
    }


    /**
     * Enables the confirm button only for text that is not blank after trimming and, for prices,
     * parses to at least 1; "0" or "   " leave it disabled.
     */
    private boolean checkInputs() {
        String txtString = mEditText.getText().toString().trim();
        //一口价为空时，直接enable false
        if (TextUtils.isEmpty(txtString)) {
            getTitleBar().setRightButtonEnabled(false);
            return false;
        } else if (mEditType == SERVICE_PRICE) {
            int price = Integer.parseInt(txtString);
            if (price < 1) {
                getTitleBar().setRightButtonEnabled(false);
                return false;
            }
        }
        getTitleBar().setRightButtonEnabled(true);
        return true;
    }

    /**
     * Shows the clear icon only for non-empty text outside the price type, and clears the error
     * text only when the text is non-empty (or a price) and differs from the starting value.
     */
    private void checkEditContent() {
        mContentIsLeagal = true;
        String text = mEditText.getText().toString();
        int currentLength = text.length();
        if (mEditType == SERVICE_PRICE) {
            mClearImageView.setVisibility(View.GONE);
        } else
            if (currentLength == 0) {
                mClearImageView.setVisibility(View.GONE);
                mContentIsLeagal = false;
            } else {
                mClearImageView.setVisibility(View.VISIBLE);
            }
        if (text.equals(mText)) {
            mContentIsLeagal = false;
        }

        if (mContentIsLeagal && mErrorTextView != null) {
            mErrorTextView.setText("");
        }
    }


    /**
     * onTextChanged runs checkInputs before afterTextChanged runs checkEditContent, so each edit
     * updates the button first and then the icon and error text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInputs();
        }

        public void afterTextChanged(Editable s) {
            checkEditContent();
        }
    };
}
