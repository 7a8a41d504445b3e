package com.garnonia.pavc.crm.sdk.speech.library.token;

/**
 * The client identity sent with a token request and kept as JSON: the app key (cid) and a
 * device id generated once (udid).
 */
public class Client {
    public String cid;
    public String udid;
}
