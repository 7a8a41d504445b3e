/*
 * Row-type constants for the service list adapter: one row style, with index 0.
 */
package com.pingan.doctor.ui.activities.myservice.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRowType {

    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderRowType {
    }

    int TYPE_COUNT = 1; // 列表中不同样式item的个数

    int TYPE_DEFAULT = 0; // 默认style item
}
