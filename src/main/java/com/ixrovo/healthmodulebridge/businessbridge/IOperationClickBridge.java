package com.ixrovo.healthmodulebridge.businessbridge;

/**
 * The host's handling of operation-slot clicks; no module calls into it yet.
 */
public interface IOperationClickBridge {
    IOperationClickBridge DEFAULT = new IOperationClickBridge() {
    };
}
