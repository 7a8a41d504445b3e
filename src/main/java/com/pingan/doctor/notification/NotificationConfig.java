/*
 * Holds one process-wide record of the current activity, fragment, tab and talking user, each
 * written through its own setter.
 */
package com.pingan.doctor.notification;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.util.Log;

public class NotificationConfig {
    /**
     * Always the application context, so the singleton does not keep a caller's activity alive
     * through this field.
     */
    private Context mAppContext;
    
    private Activity mCurrentActivity;
    private Fragment mCurrentFragment;
    private int mCurrentTab;                //当前全局的Tab
    private long    mTalkingUser;            //目前发出请求的Doctor Id
    private static NotificationConfig mInstance;
    
    private NotificationConfig() {
        
    }
    
    /**
     * The instance is created lazily on the first call. Later calls ignore their context argument
     * and return the same instance.
     */
    public static NotificationConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NotificationConfig();
            mInstance.mAppContext = context.getApplicationContext();
        }
        return mInstance;
    }
    
    public void setCurrentActivity(Activity activity) {
        this.mCurrentActivity = activity;
    }
    
    public void setCurrentFragment(Fragment fragemt) {
        Log.d("www", "setCurrentFragment---------->>" + fragemt);
        this.mCurrentFragment = fragemt;
    }
    
    public void setCurrentTab(int tab) {
        this.mCurrentTab = tab;
    }
    
    public void setTalkingUser(long uerId) {
        this.mTalkingUser = uerId;
    }
}
