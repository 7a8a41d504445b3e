/*
 * Tracks requests that depend on other requests and tells listeners when each one may run. add
 * records a request with its parent types and keeps root entries at the front. Once the front
 * entry is a root, the list is reordered so that parents come before their dependents, and then
 * each entry is passed to the first execute strategy that accepts it. Those strategies call back
 * onExecute, which notifies every live listener and marks the entry executed, so later passes
 * treat it as done. All list changes made by add happen under a lock on the handler.
 */
package com.pingan.doctor.handler.dependency;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.manager.BaseListener;
import com.pingan.doctor.manager.BaseManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DependencyHandler extends BaseManager<DependencyHandler.Listener> implements IExecuteHandler {

    /**
     * Shared by reference with every strategy below, so they read the changes made here; roots are
     * kept at index 0.
     */
    private List<DependencyInfo> mDependencyInfoList = new ArrayList<>();

    /**
     * Order matters: ValidExecute also accepts executed entries, so ExecutedExecute must come
     * before it, and DefaultExecute accepts anything, so it must stay last.
     */
    private final List<AbstractExecute> mExecuteList = new ArrayList<AbstractExecute>() {
        {
            add(new ExecutedExecute(mDependencyInfoList, DependencyHandler.this));
            add(new ValidExecute(mDependencyInfoList, DependencyHandler.this));
            add(new DefaultExecute(mDependencyInfoList, DependencyHandler.this));
        }

    };

    /**
     * FirstIndexSort is asked first, and its isCurrentSort call also stores the index that its
     * innerSort uses; DefaultSort takes every remaining entry.
     */
    private List<AbstractSort> mSortList = new ArrayList<AbstractSort>() {
        {
            add(new FirstIndexSort(mDependencyInfoList));
            add(new DefaultSort(mDependencyInfoList));
        }
    };

    public interface Listener extends BaseListener {
        void onExecute(int requestType);
    }

    public boolean hasRequestType(int requestType) {
        return hasRequestType(requestType, mDependencyInfoList);
    }

    private AbstractExecute getExecute(DependencyInfo originInfo) {
        for (AbstractExecute e : mExecuteList) {
            if (e.isCurrentExecute(originInfo)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean hasRequestType(int requestType, List<DependencyInfo> dependencyInfoList) {
        for (DependencyInfo dependencyInfo : dependencyInfoList) {
            if (requestType == dependencyInfo.getRequestType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DependencyInfo getResponseInfo(int requestType,
            List<DependencyInfo> dependencyInfoList) {
        for (DependencyInfo dependencyInfo : dependencyInfoList) {
            if (requestType == dependencyInfo.getRequestType()) {
                return dependencyInfo;
            }
        }
        return null;
    }

    /**
     * For a type already listed, returns the stored entry marked as existing, so addInfo skips it;
     * otherwise returns a new entry that is not yet listed. Returns null only when Const.isInvalid
     * rejects the stored entry.
     */
    private DependencyInfo getOriginInfo(int requestType, int... parentRequestTypes) {
        DependencyInfo origin = null;
        if (hasRequestType(requestType, mDependencyInfoList)) {
            origin = getResponseInfo(requestType, mDependencyInfoList);
            if (Const.isInvalid(origin)) {
                origin = null;
            } else {
                origin.setExist();
            }
        } else {
            origin = new DependencyInfo(requestType, parentRequestTypes);
        }
        return origin;
    }

    /**
     * Adding a type that is already listed changes no entries but still starts a pass, in which
     * that entry and its listed dependents are notified again if they have already executed.
     */
    public void add(int requestType, int... parentRequestTypes) {
        synchronized (this) {
            DependencyInfo originInfo = getOriginInfo(requestType, parentRequestTypes);
            addInfo(originInfo);
            // Until a root has been added, entries only pile up; the first root starts a pass over
            // all of them.
            if (mDependencyInfoList.get(0).isRoot()) {
                sortInfo(mDependencyInfoList);
                execute(originInfo);
            }
        }

    }

    private void addInfo(DependencyInfo dependencyInfo) {
        if (!Const.isInvalid(dependencyInfo) && !dependencyInfo.isExist()) {
            // Roots go to the front, which is the position that add and execute check through
            // get(0).
            if (dependencyInfo.isRoot()) {
                mDependencyInfoList.add(0, dependencyInfo);
            } else {
                mDependencyInfoList.add(dependencyInfo);
            }
        }
    }

    private AbstractSort getSort(DependencyInfo originInfo) {
        for (AbstractSort sort : mSortList) {
            if (sort.isCurrentSort(originInfo)) {
                return sort;
            }
        }
        return null;
    }

    /**
     * Walks backward from the last entry down to index 1, leaving the root in place. Example: with
     * [R, B(parent A), A(parent R)], at i=2 A has its dependent B at index 1, so FirstIndexSort
     * moves A to index 1, giving [R, A, B]; the revisit at i=2 finds that B has no dependents, and
     * at i=1 A is already ahead of B.
     */
    private void sortInfo(List<DependencyInfo> infoList) {
        if (infoList.get(0).isRoot()) {
            for (int i = infoList.size() - 1; i >= 1; i--) {
                DependencyInfo dependencyInfo = infoList.get(i);
                AbstractSort sort = getSort(dependencyInfo);
                if (!Const.isInvalid(sort)) {
                    sort.sort(dependencyInfo);
                    if (sort.isNeedIncreaseIndex()) {
                        // After a move, slot i holds the entry that was pushed back one place and
                        // has not been checked yet; the i++ cancels the loop's i-- so that slot is
                        // checked next.
                        i++;
                    }
                }

            }
        }
    }

    private void execute(DependencyInfo originInfo) {
        if (!Const.isInvalid(mDependencyInfoList) && mDependencyInfoList.get(0).isRoot()) {
            // The origin followed by the entries after it that descend from it through parent
            // links.
            List<DependencyInfo> footSearch = new FootSearch(originInfo, mDependencyInfoList).output();
            // Walks in list order, so parents sorted ahead are marked executed before ValidExecute
            // tests their dependents, letting a whole chain run in one pass.
            for (DependencyInfo info : mDependencyInfoList) {
                AbstractExecute responseExecute = getExecute(info);
                if (!Const.isInvalid(responseExecute)) {
                    responseExecute.execute(info, footSearch);
                }
            }
        }
    }

    @Override
    public void onExecute(DependencyInfo dependencyInfo) {
        for (WeakReference<Listener> ref : getWeakList()) {
            Listener listener = ref.get();
            if (!Const.isInvalid(listener)) {
                listener.onExecute(dependencyInfo.getRequestType());
            }
        }
        // Set only after all listeners return; later entries in the same pass then see this parent
        // as executed.
        dependencyInfo.setExecuted();
    }

}
