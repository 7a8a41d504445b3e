/*
 * Notification codes, with a source-retained IntDef that lets lint limit int values to them; list
 * update is the only code.
 */
package com.pingan.doctor.ui.fragment.admissions;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface INotify {
    @IntDef(value = {
            NOTIFY_LIST_UPDATE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderNotify {
    }

    int NOTIFY_LIST_UPDATE = 0x0001;

}
