/*
 * Presenter contract for a card screen that is given a WeChat QR code URL.
 */
package com.pingan.doctor.ui.activities;

import com.pingan.doctor.interf.IBasePresenter;

interface IMaxCardPresenter extends IBasePresenter {

    void setWeChatQrCodeUrl(String url);

}
