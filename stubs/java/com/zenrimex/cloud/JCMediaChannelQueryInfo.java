package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's conference query result (the SDK is not available here). */
public class JCMediaChannelQueryInfo {
}
