/*
 * Stores bytes in a circular array tracked by head and size. Writes grow it by doubling, reads
 * copy out in order, and every operation holds the object's lock.
 */
package com.garnonia.pavc.crm.sdk.speech.library.core;

/**
 * Growable ring buffer of bytes, safe to use from several threads.
 */
public class ByteQueue implements IBuffer {

    private byte[] buffer = new byte[4096];
    private int head;
    private int size;

    @Override
    public synchronized void write(byte[] data, int offset, int length) {
        if (length <= 0) {
            return;
        }
        // Growing copies the queued bytes to the start of the new array and resets head. For
        // example, with 4000 bytes queued, writing 200 doubles 4096 to 8192.
        if (size + length > buffer.length) {
            int capacity = buffer.length;
            while (capacity < size + length) {
                capacity *= 2;
            }
            byte[] grown = new byte[capacity];
            copyOut(grown, size);
            buffer = grown;
            head = 0;
        }
        int tail = (head + size) % buffer.length;
        int first = Math.min(length, buffer.length - tail);
        System.arraycopy(data, offset, buffer, tail, first);
        // This copy handles wrap-around to the array's start; it copies nothing when the data fits
        // before the end.
        System.arraycopy(data, offset + first, buffer, 0, length - first);
        size += length;
    }

    /**
     * Moves up to data.length queued bytes into data and returns how many.
     */
    @Override
    public synchronized int read(byte[] data) {
        int n = Math.min(data.length, size);
        copyOut(data, n);
        head = (head + n) % buffer.length;
        size -= n;
        return n;
    }

    @Override
    public synchronized void clean() {
        head = 0;
        size = 0;
    }

    private void copyOut(byte[] dst, int n) {
        int first = Math.min(n, buffer.length - head);
        System.arraycopy(buffer, head, dst, 0, first);
        System.arraycopy(buffer, 0, dst, first, n - first);
    }
}
