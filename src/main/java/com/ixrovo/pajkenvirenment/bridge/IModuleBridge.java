package com.ixrovo.pajkenvirenment.bridge;

/**
 * A bridge one module registers with BridgeManager for another to look up by its type.
 */
public interface IModuleBridge {
}
