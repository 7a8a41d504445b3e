package com.ixrovo.reactnative.base.router;

import android.content.Context;

import com.ixrovo.reactnative.model.RnSchemeModel;

/**
 * Opens the RN pages it recognises.
 */
public interface RnSchemeOperator {

    boolean isOperator(RnSchemeModel scheme);

    void operator(Context context, RnSchemeModel scheme);
}
