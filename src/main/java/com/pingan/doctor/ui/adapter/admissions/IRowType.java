/*
 * Declares the only row type, TYPE_DEFAULT, with a source-retained IntDef so that lint checks
 * values used as row types.
 */
package com.pingan.doctor.ui.adapter.admissions;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRowType {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            IRowType.TYPE_DEFAULT,
    })
    public @interface ProviderRowType {}
    public static final int TYPE_DEFAULT = 0;
}
