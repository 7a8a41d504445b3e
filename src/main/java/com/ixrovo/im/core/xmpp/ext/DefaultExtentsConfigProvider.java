/*
 * Default provider whose resource string comes from ImEnv.getImResoure on every call.
 */
package com.ixrovo.im.core.xmpp.ext;

import com.ixrovo.im.core.xmpp.ImEnv;

public class DefaultExtentsConfigProvider implements ExtentsConfigProvider {

    @Override
    public String resource() {
        return ImEnv.getImResoure();
    }
}
