/*
 * Extends IBase with access to the JC client and a render id.
 */
package com.pingan.doctor.manager;

import com.zenrimex.cloud.JCClient;

interface IJpDeviceManager extends IBase {

    JCClient getJcClient();

    String getRenderId();
}
