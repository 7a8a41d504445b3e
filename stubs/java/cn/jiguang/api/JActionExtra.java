package cn.jiguang.api;

/** Stand-in for the JPush SDK's protocol action extension base (the client SDK is not available here). */
public abstract class JActionExtra {
}
