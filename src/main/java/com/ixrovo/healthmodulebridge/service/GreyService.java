package com.ixrovo.healthmodulebridge.service;

/**
 * Grey-release switches of the host; no module calls into it yet.
 */
public interface GreyService {
    GreyService DEFAULT = new GreyService() {
    };
}
