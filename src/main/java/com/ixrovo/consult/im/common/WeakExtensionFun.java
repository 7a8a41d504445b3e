package com.ixrovo.consult.im.common;

import java.lang.ref.WeakReference;

/**
 * A lazily built value: create() makes it, loadDefault() fills in the library's entries and
 * loadExt() the host app's. It is held weakly, so it is built again (with fresh provider entries)
 * after the collector drops it.
 */
public abstract class WeakExtensionFun<T> {

    private WeakReference<T> mValueRef;

    protected abstract T create();

    protected abstract void loadDefault(T t);

    protected abstract void loadExt(T t);

    public synchronized T load() {
        T value = mValueRef == null ? null : mValueRef.get();
        if (value == null) {
            value = create();
            loadDefault(value);
            loadExt(value);
            mValueRef = new WeakReference<>(value);
        }
        return value;
    }
}
