package com.garnonia.pavc.crm.sdk.speech.library.core;

/**
 * A byte FIFO: write appends, read takes up to the array's length, clean drops everything.
 */
public interface IBuffer {

    void write(byte[] data, int offset, int length);

    int read(byte[] data);

    void clean();
}
