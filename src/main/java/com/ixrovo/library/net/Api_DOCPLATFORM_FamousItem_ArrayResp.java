/*
 * Holds a list of famous-item records in its one field, value.
 */
package com.ixrovo.library.net;

import java.util.List;

public class Api_DOCPLATFORM_FamousItem_ArrayResp {
    public List<Api_DOCPLATFORM_FamousItem> value;
}
