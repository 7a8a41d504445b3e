/*
 * Lets a doctor edit the memo name and description kept for one patient and save them to the
 * server. Doctor id, patient id and the current memo arrive as intent extras and prefill two input
 * fields. A shared text watcher keeps the title bar's save button and a length counter in step
 * with what is typed. Pressing save validates the trimmed input and sends it as one JSON parameter
 * of the updatePatientMemo call. The screen closes when the server reports success; otherwise the
 * server or network error is shown.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.entity.Error;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.ui.view.TitleBarView;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.patient.UpdatePatientParam;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.utils.EmojiFilter;

import io.reactivex.functions.Consumer;

public class PatientMemoActivity extends BaseActivity {
  
  /**
   * Both ids default to -1 when the extra is absent and are passed to the server unchanged.
   */
  private long mDoctorId;
  private long mPatientId;
  /**
   * These hold the incoming memo until onViewCreated copies it into the inputs, then hold the
   * trimmed values read at each save.
   */
  private String mMemoName;
  private String mMemoBody;

  // views
  private EditText mMemoNameEditText;
  private EditText mMemoBodyEditText;
  private TextView mCountTextView;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    mDoctorId = intent.getLongExtra(Preference.EXTRA_DOCTOR_ID, -1);
    mPatientId = intent.getLongExtra(Preference.EXTRA_USER_ID, -1);
    mMemoName = intent.getStringExtra(Preference.EXTRA_USER_NAME);
    mMemoBody = intent.getStringExtra(Preference.EXTRA_USER_INFO);
    
    setContentView(R.layout.activity_patient_memo);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    hideInputMethod();
  }

  @Override
  public void showLeftBack() {
    super.showLeftBack();

    final TitleBarView titleBarView = getTitleBar();
    if (titleBarView != null) {
      // Adds the save button to the title bar; checkInputs later enables or disables it.
      titleBarView.setRightButton(getResources().getString(R.string.BST000181), new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          modifyMemo();
        }
      });
    }
  }

  private void modifyMemo() {
    final DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
    // With no cached doctor info, the press is ignored without any message.
    if (doctorInfo != null) {
      mMemoName = mMemoNameEditText.getText().toString().trim();
      mMemoBody = mMemoBodyEditText.getText().toString().trim();
      // The check runs after trim, so only inner spaces are rejected: " Li" passes as "Li", while
      // "Li Ming" shows a toast and nothing is sent. The trimmed text has already been stored in
      // the fields either way.
      if(mMemoName.indexOf(" ") != -1){
      	Toast.makeText(mContext, R.string.PU_BST000457, Toast.LENGTH_SHORT).show();
      	return;
      }
      if (EmojiFilter.containsEmoji(mMemoName) || EmojiFilter.containsEmoji(mMemoBody)) {
  			Toast.makeText(mContext, R.string.BST001130, Toast.LENGTH_SHORT).show();
  			return;
  		}
      hideInputMethod();
      
      final UpdatePatientParam param = new UpdatePatientParam();
      param.doctorId = mDoctorId;
      param.patientId = mPatientId;
      param.memoName = mMemoName;
      param.memoDescription = mMemoBody;
      // fastjson serializes the whole UpdatePatientParam into one string under the key "param".
      JkRequest jkRequest = new JkRequest.Builder()
          .apiName("docplatform.updatePatientMemo")
          .params("param", 
              JSON.toJSONString(param))
          .build();
      NetManager.request(mContext, jkRequest, Api_DOCPLATFORM_BaseResultV2.class).subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {

        @Override
        public void accept(Api_DOCPLATFORM_BaseResultV2 result) throws Exception {
          // Success returns to the previous screen through onBackPressed; a failed result shows
          // the server's errorMessage and keeps the edits on screen.
          if (result.baseResult.isSuccess) {
            onBackPressed();
          } else {
            Const.showToast(mContext, result.baseResult.errorMessage);
          }
        }
      }, new Consumer<Throwable>() {

        @Override
        public void accept(Throwable t) throws Exception {
          // Network and other failures are turned into an Error, and its message is toasted.
          Error error = Error.get(t);
          Const.showToast(mContext, error.message);
          
        }
      });
    }
  }

  /**
   * 收起键盘
   */
  private void hideInputMethod() {
    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    IBinder iBinder = null;

    // The window token comes from the currently focused view; with no focus, the keyboard is left
    // alone.
    if (this != null && getCurrentFocus() != null) {
      iBinder = getCurrentFocus().getWindowToken();
    }
    if (imm != null && iBinder != null) {
      imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
  
  @Override
  public void onTitleBarCreated() {
    getTitleBar().setTitle(R.string.BST000186);
  }
  
  @Override
  public void onViewCreated() {
    mMemoNameEditText = (EditText) findViewById(R.id.et_memo_name);
    mMemoBodyEditText = (EditText) findViewById(R.id.et_memo_body);
    mCountTextView = (TextView) findViewById(R.id.tv_count);
    
    if (!TextUtils.isEmpty(mMemoName)) {
      mMemoNameEditText.setText(mMemoName);
    }
    if (!TextUtils.isEmpty(mMemoBody)) {
      mMemoBodyEditText.setText(mMemoBody);
    }
    
    limitText();
  }
  
  private void limitText() {
    // Puts the cursor after the prefilled name so typing continues at its end.
    mMemoNameEditText.setSelection(mMemoNameEditText.length());

    mMemoNameEditText.addTextChangedListener(mTextWatcher);
    // One watcher serves both inputs, so any change to either one reruns checkInputs.
    mMemoBodyEditText.addTextChangedListener(mTextWatcher);

    // Runs once directly so the button state and counter match the prefilled text before the first
    // edit.
    checkInputs();
  }
  
  /**
   * 输入最大长度
   */
  private static final int INPUT_LIMIT = 20;

  /**
   * Save is enabled only while the trimmed name is non-empty. The counter shows the trimmed body
   * length over INPUT_LIMIT: a body of "  abc " gives "3/20".
   */
  private boolean checkInputs() {
    final String nameString = mMemoNameEditText.getText().toString().trim();
    final String bodyString = mMemoBodyEditText.getText().toString().trim();
    final TitleBarView titleBarView = getTitleBar();
    if (TextUtils.isEmpty(nameString)) {
      if (titleBarView != null) {
        titleBarView.setRightButtonEnabled(false);
      }
    } else {
      if (titleBarView != null) {
        titleBarView.setRightButtonEnabled(true);
      }
    }
    
    int countLength = 0;
    if (!TextUtils.isEmpty(bodyString)) {
      countLength = bodyString.length();
    }
    mCountTextView.setText(countLength + "/" + INPUT_LIMIT);
    
    return true;
  }
  
  private final TextWatcher mTextWatcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      checkInputs();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };
  
}
