package cn.jiguang.api.utils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import cn.jiguang.api.JResponse;

/**
 * Stand-in for the JPush SDK's packet reader (the client SDK is not available here): reads from a
 * response body; a body that ends early marks the response as broken (code -1) and reads 0.
 */
public class ByteBufferUtils {
    public static short getShort(ByteBuffer buffer, JResponse response) {
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException e) {
            response.code = -1;
            return 0;
        }
    }

    public static String getTlv2(ByteBuffer buffer, JResponse response) {
        short length = getShort(buffer, response);
        if (length <= 0 || buffer.remaining() < length) {
            return null;
        }
        byte[] data = new byte[length];
        buffer.get(data);
        return new String(data);
    }
}
