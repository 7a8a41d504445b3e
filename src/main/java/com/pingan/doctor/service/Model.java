/*
 * Holds the log tag Presenter uses, named after PushReceiverService.
 */
package com.pingan.doctor.service;

class Model {
    static final String TAG = PushReceiverService.class.getSimpleName();
}
