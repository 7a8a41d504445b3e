/*
 * Tab index constants for the message tabs, with a source-retained IntDef for lint checks; all is
 * index 0 and important is index 1.
 */
package com.pingan.doctor.ui.fragment.admissions;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ITabIndex {
    @IntDef(value = {
            TAB_IMPORTANT,
            TAB_ALL
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderIndex {
    }

    /**
     * 重要消息
     */
    int TAB_IMPORTANT = 1;

    /**
     * 全部消息
     */
    int TAB_ALL = 0;

}
