/*
 * Single entry point that every permission action implements through process().
 */
package com.ixrovo.component.permission;

public interface IPermissionAction {

    void process();
}
