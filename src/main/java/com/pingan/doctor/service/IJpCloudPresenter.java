/*
 * Presenter contract that adds storage for the current consult ID.
 */
package com.pingan.doctor.service;

import com.pingan.doctor.interf.IBasePresenter;

interface IJpCloudPresenter extends IBasePresenter{

    long getAVConsultId();

    void setAVConsultId(long consultId);
}
