/*
 * Holds a list in a field named value. Because of the explicit import, the elements are
 * com.ixrovo.library.net.Api_ARCHERY_NotificationProfile, not the class of the same name in this
 * package.
 */
package com.pingan.doctor.entities;

import java.util.List;
import com.ixrovo.library.net.Api_ARCHERY_NotificationProfile;

public class Api_ARCHERY_NotificationProfile_ArrayResp {
    public List<Api_ARCHERY_NotificationProfile> value;
}
