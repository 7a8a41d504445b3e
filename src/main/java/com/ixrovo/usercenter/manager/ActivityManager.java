/*
 * Process-wide singleton that tracks activities through weak references, in the order they were
 * added, so the newest is last and counts as the top. Every method is synchronized on the instance
 * and scans the vector, skipping entries whose referent Const.isInvalid rejects, to finish, remove
 * or query activities by instance or exact class. Skipped entries are left in place, except that
 * finishAllActivities clears the whole vector.
 */
package com.ixrovo.usercenter.manager;

import android.app.Activity;

import com.ixrovo.usercenter.utils.Const;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class ActivityManager {
  /**
   * Weak references keep tracked activities from being held in memory by this list.
   */
  private Vector<WeakReference<Activity>> mWeakRefVector =
      new Vector<WeakReference<Activity>>();
  /**
   * Created eagerly when the class loads and returned by get.
   */
  private static ActivityManager mInstance = new ActivityManager();

  private ActivityManager() {
  }

  public synchronized void add(Activity activity) {
    mWeakRefVector.add(new WeakReference<Activity>(activity));
  }

  public synchronized void remove(Activity activity) {
    Activity act;
    // Scans from the newest entry and removes only the first match, so an activity added twice
    // leaves one entry behind.
    for (int i = mWeakRefVector.size() - 1; i >= 0; --i) {
      WeakReference<Activity> ref = mWeakRefVector.get(i);
      act = ref.get();
      if (Const.isInvalid(act)) {
        continue;
      }
      if (activity == act) {
        mWeakRefVector.remove(i);
        break;
      }
    }
  }

  public synchronized void finishAllActivities() {
    Activity act;
    for (WeakReference<Activity> ref : mWeakRefVector) {
      act = ref.get();
      if (Const.isInvalid(act)) {
        continue;
      }
      act.finish();
    }
    // Clears every entry, including the skipped ones.
    mWeakRefVector.clear();
  }

  public synchronized void finishAllActivitiesExcept(Activity exceptActivity) {
    Activity act;
    // Iterating backwards means remove(i) only shifts entries already visited: with three entries,
    // removing index 2 leaves indices 0 and 1 unchanged.
    for (int i = mWeakRefVector.size() - 1; i >= 0; --i) {
      WeakReference<Activity> ref = mWeakRefVector.get(i);
      act = ref.get();
      if (Const.isInvalid(act)) {
        continue;
      }
      // Compared by reference; the excepted activity and skipped entries remain in the list.
      if (act != exceptActivity) {
        act.finish();
        mWeakRefVector.remove(i);
      }
    }
  }


  public synchronized boolean isActivityOpened(Class<? extends Activity> actClass) {
    Activity act;
    for (WeakReference<Activity> ref : mWeakRefVector) {
      act = ref.get();
      if (Const.isInvalid(act)) {
        continue;
      }
      // Exact class equality, so a subclass of actClass does not match.
      if (act.getClass().equals(actClass)) {
        return true;
      }
    }

    return false;
  }

  public synchronized void finishAllOpenedActivity(Class<? extends Activity> actClass) {
    Activity act;
    for (int i = mWeakRefVector.size() - 1; i >= 0; --i) {
      WeakReference<Activity> ref = mWeakRefVector.get(i);
      act = ref.get();
      if (Const.isInvalid(act)) {
        continue;
      }
      if (act.getClass().equals(actClass)) {
        act.finish();
        mWeakRefVector.remove(i);
      }
    }
  }

  public synchronized boolean isTop(Class<? extends Activity> actclass) {
    // Only the newest valid entry decides the answer; false when no entry is valid.
    for (int i = mWeakRefVector.size() - 1; i >= 0; --i) {
      WeakReference<Activity> ref = mWeakRefVector.get(i);
      Activity act = ref.get();
      if (Const.isInvalid(act)) {
        continue;
      }
      return act.getClass().equals(actclass);
    }
    return false;
  }

  public synchronized Activity getTop() {
    // Returns the newest valid activity, or null if none is valid.
    for (int i = mWeakRefVector.size() - 1; i >= 0; --i) {
      WeakReference<Activity> ref = mWeakRefVector.get(i);
      Activity act = ref.get();
      if (Const.isInvalid(act)) {
        continue;
      }
      return act;
    }
    return null;
  }

  /** The open activities, oldest first. */
  public synchronized java.util.List<Activity> getOpened() {
    // Returns a new list, so later changes to the tracked set do not affect it.
    java.util.List<Activity> opened = new java.util.ArrayList<Activity>();
    for (WeakReference<Activity> ref : mWeakRefVector) {
      Activity act = ref.get();
      if (!Const.isInvalid(act)) {
        opened.add(act);
      }
    }
    return opened;
  }

  public static ActivityManager get() {
    return mInstance;
  }
}
