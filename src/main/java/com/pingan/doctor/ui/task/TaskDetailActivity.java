package com.pingan.doctor.ui.task;

import android.os.Bundle;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;

/**
 * Hosts TaskDetailFragment, which reads the task id from this activity's intent
 * (TaskDetailFragment.createIntent).
 */
public class TaskDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_title_fragment_container);
        // After recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new TaskDetailFragment()).commit();
        }
    }
}
