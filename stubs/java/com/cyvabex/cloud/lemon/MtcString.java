package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the RTC engine's SWIG wrapper MtcString (the engine library is not available here):
 * only the type, which MtcAiRecordJNI's native declarations name.
 */
public class MtcString {
}
