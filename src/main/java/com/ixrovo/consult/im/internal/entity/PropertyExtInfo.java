/*
 * Data holder with one public field, tenantId, which stays null until assigned.
 */
package com.ixrovo.consult.im.internal.entity;

public class PropertyExtInfo {
    public String tenantId;
}
