/*
 * Groups related push switches under a code, name, description, icon key and sort order.
 */
package com.pingan.doctor.entities.archery;

import java.util.List;

public class SwitchGroup {
    public String groupCode;
    public String groupName;
    public String groupDesc;
    public String iconTfsKey;
    public int sort;
    public List<SwitchItem> switchItems;
}
