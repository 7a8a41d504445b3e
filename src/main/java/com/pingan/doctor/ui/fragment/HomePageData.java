package com.pingan.doctor.ui.fragment;

import androidx.annotation.IntDef;

import com.pingan.doctor.data.DefaultNotifyable;
import com.pingan.doctor.data.ICacheable;
import com.pingan.doctor.data.INotifyable;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注意注册与反注册
 */

public class HomePageData {

    private static HomePageData mInstance;
    private Cache mCacheable = new Cache();
    private INotifyable<Integer> mNotifyable = new DefaultNotifyable<>(mCacheable);

    private HomePageData() {

    }

    /**
     * Lazily created. onDestroy clears it, so the next call builds a new instance with a zeroed
     * cache.
     */
    public static final HomePageData getInstance() {
        if (mInstance == null) {
            mInstance = new HomePageData();
        }
        return mInstance;
    }

    /**
     * After this, the old instance's fields are null. Callers must fetch a fresh instance through
     * getInstance before updating or registering.
     */
    public void onDestroy() {
        mCacheable = null;
        mNotifyable.clear();
        mNotifyable = null;
        mInstance = null;
    }

    private void updateCacheable(int action) {//更新数据和通知订阅者状态 是同步过程
        mNotifyable.getSubject().onNext(action);
    }

    public Cache getCacheable() {
        return mCacheable;
    }

    /**
     * Writes the cache before emitting, so subscribers reading getCacheable() already see the new
     * value.
     */
    public void updateAdmissionsUnReadCount(int value) {
        mCacheable.admissionsUnReadCount = value;
        updateCacheable(IAction.ACTION_ADMISSIONS_UNREAD_COUNT);
    }

    /**
     * Subscribers receive only the action code. The value itself is read from getCacheable().
     */
    public void register(Consumer<Integer> next, Consumer<Throwable> error) {
        mNotifyable.getSubject().subscribe(next, error);
    }

    public interface IAction {
        int ACTION_ADMISSIONS_UNREAD_COUNT = 1011;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({ACTION_ADMISSIONS_UNREAD_COUNT})
        @interface Action {
        }
    }

    public class Cache implements ICacheable {
        public int admissionsUnReadCount;
    }
}
