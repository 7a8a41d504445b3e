/*
 * Callback letting the push model report a saved token or cleared badge.
 */
package com.pingan.doctor.push;

interface ManagerIf {

    void setIsSaveTokenSuccess(boolean isSaveSuccess);

    void setIsClearBadgeSuccess(boolean isClearBadgeSuccess);

}
