/*
 * Shared intent keys and timing values for the Flutter home activity, including the back-press
 * exit window in milliseconds.
 */
@file:JvmName("FlutterMainActivityKt")

package com.pingan.doctor.ui.activities

const val EXIT_PAGE_TIMER_DELAY = 3000L

const val PARAM_NativeStartPageTime = "_NativeStartPageTime"

const val SERVICE_CODE_ONLINE_CONSULT = "100000001"

const val PARAM_TAB_INDEX = "home_page_tab_index"
