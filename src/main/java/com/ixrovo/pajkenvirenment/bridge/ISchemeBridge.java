/*
 * Module bridge type that declares no methods of its own.
 */
package com.ixrovo.pajkenvirenment.bridge;

public interface ISchemeBridge extends IModuleBridge{
}
