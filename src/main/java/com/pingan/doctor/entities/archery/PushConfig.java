/*
 * Holds the push notification settings as a list of switch groups.
 */
package com.pingan.doctor.entities.archery;

import java.util.List;

public class PushConfig {
    public List<SwitchGroup> switchGroups;
}
