/*
 * Base for floating call windows. Each subclass supplies a content view, a horizontal position, a
 * priority and a visibility test. This class builds, shows, hides and destroys a library float
 * window keyed by the subclass's simple name. Construction registers a listener with the shared
 * call manager, so removing any call item destroys the window. show() lazily creates the view,
 * builds the window on first use, and otherwise re-initialises the existing view before showing
 * it.
 */
package com.pingan.doctor.entities.floatWindow;

import android.view.View;
import android.view.animation.BounceInterpolator;

import com.zenrimex.cloud.JCCallItem;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.manager.CoreManager;
import com.pingan.doctor.manager.FloatWindowManager;
import com.pingan.doctor.manager.JpCloudManager;
import com.pingan.doctor.ui.activities.jpCloud.AbsFloatView;
import com.pingan.doctor.zenrimex.ui.call.ZenriMexCallActivity;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

public abstract class AbstractFloatWindow {

    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_IS_VIDEO = 1;

    private View mContentView;

    /**
     * Only removal reacts; adds and updates are ignored, and the removed item itself is not
     * inspected.
     */
    private JpCloudManager.JpCallListener mCallListener = new JpCloudManager.JpCallListener() {

        @Override
        public void onCallItemAdd() {

        }

        @Override
        public void onCallItemUpdate() {

        }

        @Override
        public void onCallItemRemove(final JCCallItem item) {
            destroy();
        }
    };

    public AbstractFloatWindow() {
        JpCloudManager.get().addListener(mCallListener);
    }

    public abstract View getContentViewInner();

    public abstract int getLeft();
    
    public abstract boolean isCurrentWindow();
    
    public abstract int getPriority();
    
    public void destroy() {
        try {
            // The tag is the simple class name, so every instance of one subclass addresses the
            // same library window.
            FloatWindow.destroy(getClass().getSimpleName());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the view once through getContentViewInner and caches it until createFloatWindow
     * clears the cache.
     */
    private View getContentView() {
        if (Const.isInvalid(mContentView)) {
            mContentView = getContentViewInner();
        }
        return mContentView;
    }

    private void createFloatWindow() {
        int padding = Const.dpToPixel(PriDocApplication.getAppContext(), 10);

        // Clearing the cache makes setView below receive a freshly built view for each newly
        // created window.
        mContentView = null;
        FloatWindow
                .with(PriDocApplication.getAppContext())
                .setView(getContentView())
                .setX(getLeft())
                .setY(getTop())
                .setMoveType(3, padding, padding)
                .setMoveStyle(500, new BounceInterpolator())
                .setFilter(false, ZenriMexCallActivity.class)
                .setDesktopShow(true)
                .setTag(getClass().getSimpleName())
                .build();
    }
    
    public void show() {
        // Stops before any window is created or shown when Const.isInvalid rejects the content
        // view.
        if (Const.isInvalid(getContentView())) {
            return;
        }
        
        IFloatWindow floatWindow = FloatWindow.get(getClass().getSimpleName());
        
        if (Const.isInvalid(floatWindow)) {
            createFloatWindow();
        } else {
            // Reusing an existing window requires the content view to be an AbsFloatView, because
            // it is cast before init is called.
            AbsFloatView floatView = (AbsFloatView) getContentView();
            floatView.init();
        }
        // Looked up again because createFloatWindow registers the window under the same tag
        // without returning it.
        FloatWindow.get(getClass().getSimpleName()).show();
    }
    
    public void hide() {
        IFloatWindow floatWindow = FloatWindow.get(getClass().getSimpleName());
        if (!Const.isInvalid(floatWindow)) {
            floatWindow.hide();
        }
    }
    
    /**
     * Default vertical offset of 40dp; subclasses may override this protected method to place
     * their window elsewhere.
     */
    protected int getTop() {
        return Const.dpToPixel(PriDocApplication.getAppContext(), 40);
    }
    
    public static FloatWindowManager get() {
        return CoreManager.get(FloatWindowManager.class);
    }
}
