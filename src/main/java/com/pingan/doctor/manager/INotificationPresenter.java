/*
 * Two callbacks: one runs when a database update ends, the other sets a running flag.
 */
package com.pingan.doctor.manager;

interface INotificationPresenter {

    void onUpdateDatabaseEnd();

    void setRunning(boolean isRunning);
}
