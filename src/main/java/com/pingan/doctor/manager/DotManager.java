/*
 * Pushes red-dot badge state to weakly held listeners. A count set through setCount, or a
 * consultation notice, is turned into show calls with a status code, and dismissRedDot clears the
 * dot on every live listener. Loading the waiting-consult count is delegated to a Model built with
 * this manager.
 */
package com.pingan.doctor.manager;

import android.content.Context;

import com.ixrovo.usercenter.utils.Const;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DotManager implements ManagerIf {

    public interface Listener {
        void show(int statusMain, int count);
        void dismissRedDot();
    }

    /**
     * Created eagerly and returned directly by get, without going through CoreManager.
     */
    private static final DotManager mInstance = new DotManager();

    private int mCount = 0;
    private List<WeakReference<Listener>> mReferenceList;
    private Model mModel;

    private DotManager() {
        mReferenceList = new ArrayList<>();
        mModel = new Model(this);
    }

    public void loadWaitingConsultCount(Context context) {
        mModel.loadWaitingConsultCount(context);
    }

    public void addListener(Listener l) {
        WeakReference<Listener> ref = new WeakReference<>(l);
        mReferenceList.add(ref);
    }

    @Override
    public void notifyStayHandleConsultation() {
        // With a zero count, listeners get status 1 first and then status 2, so they are called
        // twice; otherwise they only get status 2.
        if (mCount == 0) {
            show(1, 0);
        }
        show(2, 0);
    }

    public void setCount(int count) {
        // The stored count is later checked by notifyStayHandleConsultation, and listeners receive
        // status 0 with the new count.
        mCount = count;
        show(0, mCount);
    }

    private void show(int statusMain, int count) {
        // Collected listeners are skipped but stay in the list, since it has no removal method.
        for (int i = 0; i < mReferenceList.size(); i++) {
            WeakReference<Listener> referent = mReferenceList.get(i);
            Listener l = referent.get();
            if (! Const.isInvalid(l)) {
                l.show(statusMain, count);
            }
        }
    }

    public void dismissRedDot() {
        for (int i = 0; i < mReferenceList.size(); i++) {
            WeakReference<Listener> referent = mReferenceList.get(i);
            Listener l = referent.get();
            if (! Const.isInvalid(l)) {
                l.dismissRedDot();
            }
        }
    }

    public static DotManager get() {
        return mInstance;
    }
}
