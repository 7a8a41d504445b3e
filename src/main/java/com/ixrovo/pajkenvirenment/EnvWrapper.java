/*
 * Looks up the content of a config entry by key in a static map that starts out empty.
 */
package com.ixrovo.pajkenvirenment;

import android.text.TextUtils;

import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;

import java.util.HashMap;

public class EnvWrapper {
    private static HashMap<String, ConfigEntity> mConfigLinkMap = new HashMap<>();

    public static String getConfigContentByKey(String configLinkKey){
        String content = null;
        // Returns null when the map is empty, the key is empty, or the key has no entry.
        if(mConfigLinkMap == null || mConfigLinkMap.size() == 0 ||
                TextUtils.isEmpty(configLinkKey) || mConfigLinkMap.get(configLinkKey) == null)
            return content;
        return mConfigLinkMap.get(configLinkKey).content;
    }
}
