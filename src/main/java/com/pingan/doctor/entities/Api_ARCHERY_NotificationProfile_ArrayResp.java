package com.pingan.doctor.entities;

import java.util.List;

/**
 * Wraps a list of notification profiles. value stays null until assigned.
 */
public class Api_ARCHERY_NotificationProfile_ArrayResp {
    public List<Api_ARCHERY_NotificationProfile> value;
}
