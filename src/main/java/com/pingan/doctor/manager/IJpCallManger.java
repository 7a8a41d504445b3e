/*
 * Extends IBase with what JpCall needs to create and place a call: the JC client and media device,
 * and the remote user id to dial.
 */
package com.pingan.doctor.manager;

import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCMediaDevice;

interface IJpCallManger extends IBase {

    JCMediaDevice getJcDevice();

    JCClient getJcClient();

    String getRemoteUserIdInner();
}
