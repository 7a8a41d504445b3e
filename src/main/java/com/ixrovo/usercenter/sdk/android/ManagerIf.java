/*
 * Empty marker interface; NetManager implements it so Model can hold it.
 */
package com.ixrovo.usercenter.sdk.android;

interface ManagerIf {

}
