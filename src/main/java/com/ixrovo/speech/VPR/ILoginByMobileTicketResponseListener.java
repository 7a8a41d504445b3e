package com.ixrovo.speech.VPR;

/**
 * Answer of the login with a mobile ticket; code is the gateway error, 0 on success.
 */
public interface ILoginByMobileTicketResponseListener {
    void OnResponse(boolean success, int code);
}
