package com.ixrovo.ui;

import androidx.fragment.app.Fragment;

import com.ixrovo.component.tracker.EventTracker;

/**
 * Base of the SDK's fragments: sends the same page event on resume as BaseActivity, named
 * "social_doctor.&lt;Fragment&gt;.onResume.0".
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String page = getClass().getSimpleName();
        EventTracker builder = EventTracker.create();
        builder.setPageName(page);
        builder.setEventId("onResume");
        builder.setTime(System.currentTimeMillis());
        builder.setSpm("social_doctor." + page + ".onResume.0");
        builder.send();
    }
}
