package com.ixrovo.reactnative.base.router;

import android.content.Context;

import com.ixrovo.reactnative.model.RnSchemeModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of RN page openers; a scheme model goes to the first operator that recognises it.
 */
public class RnSchemeRouter {

    private static final List<RnSchemeOperator> OPERATORS = new CopyOnWriteArrayList<>();

    public static void register(RnSchemeOperator operator) {
        if (operator != null && !OPERATORS.contains(operator)) {
            OPERATORS.add(operator);
        }
    }

    /** Returns false when no registered operator takes the model. */
    public static boolean dispatch(Context context, RnSchemeModel scheme) {
        for (RnSchemeOperator operator : OPERATORS) {
            if (operator.isOperator(scheme)) {
                operator.operator(context, scheme);
                return true;
            }
        }
        return false;
    }
}
