package cn.jiguang.core.proto.common.parse;

/** Stand-in for the JPush SDK's packet head (the client SDK is not available here). */
public class JHead {
}
