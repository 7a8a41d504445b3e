/*
 * Calls the chat record activity makes: read rows and patient name, set the order id, query.
 */
package com.pingan.doctor.ui.im;

import android.content.Intent;

import java.util.List;

interface ViewPresenterIf {
    List<ImChatData> getImChatDataList();

    String getPatientName();

    void queryConsultChatInfo();

    void setConsultOrderId(Intent intent);
}
