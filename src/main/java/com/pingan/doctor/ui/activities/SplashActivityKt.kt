/*
 * Default delay, in milliseconds, before the splash opens LogoActivity.
 */
@file:JvmName("SplashActivityKt")

package com.pingan.doctor.ui.activities

const val JUMP_DELAY_TIME = 500L
