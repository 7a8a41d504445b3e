package com.garnonia.pavc.crm.sdk.speech.library.token;

/**
 * Server environment the SDK talks to: test (STG), production (PRD), their inner-network forms,
 * or through a proxy.
 */
public enum Status {
    STG,
    STG_INNER,
    PRD,
    PRD_INNER,
    PROXY
}
