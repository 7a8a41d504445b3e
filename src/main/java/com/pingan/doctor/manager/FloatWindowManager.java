/*
 * Picks which float window to show or destroy for the activity registered through init. Three
 * windows sit in a fixed list. Each time one is needed, the windows reporting isCurrentWindow are
 * put in a SparseArray keyed by priority, and the highest priority wins.
 */
package com.pingan.doctor.manager;

import android.app.Activity;
import android.util.SparseArray;

import com.pingan.doctor.entities.floatWindow.AbstractFloatWindow;
import com.pingan.doctor.entities.floatWindow.AudioFloatWindow;
import com.pingan.doctor.entities.floatWindow.NullFloatWindow;
import com.pingan.doctor.entities.floatWindow.VideoFloatWindow;
import com.pingan.doctor.interf.floatWindow.IFloatWindowActivity;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowManager extends BaseManager {

    private IFloatWindowActivity mActivity;

    private List<AbstractFloatWindow> mFloatWindowList = new ArrayList<AbstractFloatWindow>() {{
        add(new AudioFloatWindow());
        add(new VideoFloatWindow());
        add(new NullFloatWindow());
    }};

    protected FloatWindowManager() {
    }

    @Override
    public void destroy() {
        getFloatWindow().destroy();
    }

    public void init(IFloatWindowActivity activity) {
        mActivity = activity;
    }

    /**
     * init must run first, since mActivity is unset until then.
     */
    public Activity getActivity() {
        return mActivity.getFloatWindowActivity();
    }

    /**
     * SparseArray keeps keys in ascending order, so valueAt(size - 1) is the current window with
     * the largest priority. For example, current windows with priorities 1 and 3 give the
     * priority-3 one. On equal priorities the later window in list order wins. At least one window
     * must be current for there to be an index to read.
     */
    private AbstractFloatWindow getFloatWindow() {
        SparseArray<AbstractFloatWindow> sparseArray = new SparseArray<>(mFloatWindowList
            .size());
        for (AbstractFloatWindow floatWindow : mFloatWindowList) {
            if (floatWindow.isCurrentWindow()) {
                sparseArray.put(floatWindow.getPriority(), floatWindow);
            }
        }
        return sparseArray.valueAt(sparseArray.size() - 1);
    }

    public void show() {
        AbstractFloatWindow window = getFloatWindow();
        window.show();
    }

    public static FloatWindowManager get() {
        return CoreManager.get(FloatWindowManager.class);
    }
}
