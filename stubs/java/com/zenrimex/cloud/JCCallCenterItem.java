package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's call-center items (the SDK is not available here). */
public class JCCallCenterItem {
    public static class JCCallCenterGroupItem {
        public String callNumber;
        public String groupName;
        public String memo;
    }
}
