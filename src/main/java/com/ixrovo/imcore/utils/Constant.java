/*
 * Static result codes, a message request path and action names for token-renewal outcomes.
 */
package com.ixrovo.imcore.utils;

public class Constant {

	public static final int SUCCESS = 0;

	public static final int SOCKET_TOKEN_EXPITRED = -3;

	public static final int SEND_TOKEN_EXPIRED = -16;

	public static final String POST_MSG = "/uranus-biz/message/";

	public static final String ACTION_RENEW_TOKEN_FAIL = "action_renew_token_fail";

	public static final String ACTION_RENEW_TOKEN_SUCCESS = "action_renew_token_success";

}
