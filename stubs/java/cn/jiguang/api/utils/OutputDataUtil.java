package cn.jiguang.api.utils;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the JPush SDK's packet writer (the client SDK is not available here): writes
 * unsigned numbers big-endian and length-prefixed byte arrays into a growing buffer, and patches
 * values at a position afterwards.
 */
public class OutputDataUtil {
    private byte[] buf;
    private int pos;

    public OutputDataUtil(int capacity) {
        buf = new byte[Math.max(16, capacity)];
    }

    private void ensure(int more) {
        if (pos + more > buf.length) {
            byte[] bigger = new byte[Math.max(buf.length * 2, pos + more)];
            System.arraycopy(buf, 0, bigger, 0, pos);
            buf = bigger;
        }
    }

    private void put(long value, int bytes, int at) {
        for (int i = bytes - 1; i >= 0; i--) {
            buf[at + (bytes - 1 - i)] = (byte) (value >>> (8 * i));
        }
    }

    private void write(long value, int bytes) {
        ensure(bytes);
        put(value, bytes, pos);
        pos += bytes;
    }

    public void writeU8(int value) { write(value & 0xFFL, 1); }
    public void writeU16(int value) { write(value & 0xFFFFL, 2); }
    public void writeU32(long value) { write(value & 0xFFFFFFFFL, 4); }
    public void writeU64(long value) { write(value, 8); }

    public void writeByteArray(byte[] data) {
        ensure(data.length);
        System.arraycopy(data, 0, buf, pos, data.length);
        pos += data.length;
    }

    /** A U16 length, then the bytes. */
    public void writeByteArrayincludeLength(byte[] data) {
        writeU16(data.length);
        writeByteArray(data);
    }

    public void writeU16At(int value, int at) { put(value & 0xFFFFL, 2, at); }
    public void writeU32At(long value, int at) { put(value & 0xFFFFFFFFL, 4, at); }

    public int current() { return pos; }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(pos);
        out.write(buf, 0, pos);
        return out.toByteArray();
    }
}
