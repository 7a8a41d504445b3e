/*
 * Shows a no-permission screen whose title and message come from intent extras, and uses the
 * patient-file icon when the presenter matches the title.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.R;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.ui.presenter.NoAuthPresenter;

public class NoAuthActivity extends BaseActivity{

    private TextView mContentTv;
    private ImageView mIconIv;
    private NoAuthPresenter mPresenter;

    private static final String KEY_TITLE = "key_title";
    private static final String KEY_CONTENT = "key_content";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read with the keys that getIntent writes; a missing extra comes back as
        // null.
        String title = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        setContentView(R.layout.activity_no_auth);
        mContentTv = (TextView)findViewById(R.id.tv_no_auth_content);
        mIconIv = (ImageView)findViewById(R.id.icon);
        mPresenter = new NoAuthPresenter(this);

        getTitleBar().setTitle(title);
        mContentTv.setText(content);

        // Only a matching title changes the icon; otherwise the layout's own image stays.
        if(mPresenter.isPatientFile(title)){
            mIconIv.setImageResource(R.drawable.icon_no_auth_patient_file);
        }
    }

    /**
     * Builds the launch intent with the same extra keys that onCreate reads, so callers should use
     * this rather than setting the extras by hand.
     */
    public static Intent getIntent(Context context, String title, String content){
        Intent intent = new Intent(context, NoAuthActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        return intent;
    }
}
