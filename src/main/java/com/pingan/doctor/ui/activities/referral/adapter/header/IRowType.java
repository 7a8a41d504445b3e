/*
 * Row-type constants for the image grid: TYPE_IMAGE is the only type, so ROW_TYPE_COUNT is one.
 */
package com.pingan.doctor.ui.activities.referral.adapter.header;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRowType {
    int TYPE_IMAGE = 0;
    int ROW_TYPE_COUNT = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderType {

    }
}
