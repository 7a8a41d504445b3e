/*
 * Base for managers that keep listeners through weak references and carry a thread-safe running
 * flag. Registration and removal work on one shared list, and the class-filtered getWeakList
 * builds a typed copy of it for subclasses that hold mixed listener kinds.
 */
package com.pingan.doctor.manager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseManager<T extends BaseListener> {

    /**
     * Weak references let listeners be collected without unregistering; entries whose referent was
     * collected stay in the list until destroy clears it.
     */
    private List<WeakReference<T>> mWeakList = new ArrayList<>();
    private AtomicBoolean mIsRunningAtomic = new AtomicBoolean(false);

    protected BaseManager() {
    }

    protected void setRunning(boolean isRunning) {
        mIsRunningAtomic.set(isRunning);
    }

    protected boolean isRunning() {
        return mIsRunningAtomic.get();
    }

    protected List<WeakReference<T>> getWeakList() {
        return mWeakList;
    }

    public void addListener(T l) {
        mWeakList.add(new WeakReference<>(l));
    }

    public void removeListener(T l) {
        // Scans from the end and removes only the first match, so a listener added twice needs two
        // calls; passing null matches an already-cleared reference.
        for (int i = mWeakList.size() - 1; i >= 0; i--) {
            WeakReference<T> weakRef = mWeakList.get(i);
            T wrapper = weakRef.get();
            if (wrapper == l) {
                mWeakList.remove(i);
                break;
            }
        }
    }

    protected void destroy() {
        mWeakList.clear();
    }

    /**
     * Returns a new list of new weak references, not a view; cleared entries yield null, which
     * isInstance rejects, so they are skipped.
     */
    public <K extends BaseListener> List<WeakReference<K>> getWeakList(Class<K> clazz) {
        List<WeakReference<K>> weakList = new ArrayList<>();
        for (WeakReference<T> weakRef : getWeakList()) {
            BaseListener listener = weakRef.get();
            if (clazz.isInstance(listener)) {
                WeakReference<K> clazzRef = new WeakReference<>((K) listener);
                weakList.add(clazzRef);
            }
        }
        return weakList;
    }
}
