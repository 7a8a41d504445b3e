/*
 * Serializable response holder whose pluginList carries one ResInfoResp per plugin.
 */
package com.ixrovo.ondemand.snatch;

import java.io.Serializable;
import java.util.List;

public class ResInfoArrayResp implements Serializable {
    public List<ResInfoResp> pluginList;

}
