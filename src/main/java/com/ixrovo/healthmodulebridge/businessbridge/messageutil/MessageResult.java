package com.ixrovo.healthmodulebridge.businessbridge.messageutil;

/**
 * The result the message-settings page reports on success.
 */
public class MessageResult {
}
