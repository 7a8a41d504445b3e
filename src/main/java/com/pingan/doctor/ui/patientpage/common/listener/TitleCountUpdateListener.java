/*
 * Callback that reports a tab's item count so a title can display it.
 */
package com.pingan.doctor.ui.patientpage.common.listener;

/**
 * 标题count刷新监听
 *
 */
public interface TitleCountUpdateListener {
    void updateListener(int tabType, long count);
}
