package com.pingan.doctor.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.ui.fragment.BaseFragment;

/**
 * Collects the ID card number and name; the login button is enabled only while check() passes for
 * both fields.
 */
public class PhysicianRelateFragment extends BaseFragment{
    private Button loginBtn;
    private EditText content_identity, content_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.physician_input_user_info, container, false);
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle("医生资质认证");
        hideLeftBack();
        getTitleBar().setLeftButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhysicianActivity)getActivity()).back();
            }
        });

    }

    @Override
    public void onViewCreated() {
        loginBtn = (Button) findViewById(R.id.btn_physician_login);
        // Starts disabled with the physician color, the same pair both watchers set in their
        // failing branch, so the first keystroke never changes a state it shouldn't.
        loginBtn.setEnabled(false);
        loginBtn.setTextColor(getResources().getColor(R.color.physician));
        LinearLayout layout_identity = (LinearLayout) findViewById(R.id.layout_identity);
        TextView inputIdentityHint = (TextView) layout_identity.findViewById(R.id.info_title);
        inputIdentityHint.setText("身份证号");
        content_identity = (EditText) layout_identity.findViewById(R.id.info_content);
        content_identity.setHint("请输入15或18位身份证号");
        // Caps input at 18 characters, the longer accepted length; check() still rejects 16 or 17.
        content_identity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        content_identity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // check() reads both fields, so editing either one re-evaluates the whole form,
                // not just this field.
                if (check()) {
                    loginBtn.setEnabled(true);
                    loginBtn.setTextColor(getResources().getColor(R.color.main_blue));
                } else {
                    loginBtn.setEnabled(false);
                    loginBtn.setTextColor(getResources().getColor(R.color.physician));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout layout_name = (LinearLayout) findViewById(R.id.layout_name);
        TextView inputNameHint = (TextView) layout_name.findViewById(R.id.info_title);
        inputNameHint.setText("姓名");

        content_name = (EditText) layout_name.findViewById(R.id.info_content);
        content_name.setHint("请输入您的姓名");
        content_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same toggle as the ID watcher; keep the two branches identical or the button
                // state depends on which field was edited last.
                if (check()) {
                    loginBtn.setEnabled(true);
                    loginBtn.setTextColor(getResources().getColor(R.color.main_blue));
                } else {
                    loginBtn.setEnabled(false);
                    loginBtn.setTextColor(getResources().getColor(R.color.physician));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    public String getIdCard(){
        // Trimmed text, the same text check() measures.
        return content_identity.getText().toString().trim();
    }

    public String getName(){
        return content_name.getText().toString().trim();
    }
    /**
     * True only when the name is non-empty and the ID length is exactly 15 or 18. Only length is
     * checked, so 17 characters fail and any 18 characters pass.
     */
    private boolean check(){
        return !(TextUtils.isEmpty(getName()) || (getIdCard().length() != 18 && getIdCard().length() != 15));
    }





}
