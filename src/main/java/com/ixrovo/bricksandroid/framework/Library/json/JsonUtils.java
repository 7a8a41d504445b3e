package com.ixrovo.bricksandroid.framework.Library.json;

/**
 * The JSON conversions under the name some callers use; see JsonConverter.
 */
public class JsonUtils extends JsonConverter {
}
