package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of synthesized segments back to back as one stream, skipping a 44-byte header at
 * the start of each segment file.
 */
class SyntheticInputStream {

    private boolean working;
    private final List<SyntheticVoiceGpu.Data> mData = new ArrayList<>();
    private int mIndex = 0;
    private InputStream mInputStream;
    private byte[] mCache;
    boolean iStart = false;

    long getTotalLength() {
        try {
            return mData.get(mIndex).mFile.length();
        } catch (Exception e) {
            PaicLog.e("SyntheticInputStream", e.toString());
        }
        // Falls back to a nonzero length when the current segment's length cannot be read.
        return 1;
    }

    boolean iWorking() {
        return this.working;
    }

    SyntheticInputStream(@NonNull List<SyntheticVoiceGpu.Data> cols) {
        mData.addAll(cols);
        if (mData.size() < 1) {
            throw new IllegalArgumentException("can not be zero");
        }
    }

    /**
     * x is the status: 1 data was read, 0 the needed segment is not ready yet, -1 failure; y is
     * the byte count placed in buffer.
     */
    Point read(byte[] buffer) {
        Point point = new Point(0, 0);
        if (this.mInputStream == null) {
            SyntheticVoiceGpu.Data data = mData.get(mIndex);
            // Segment status 0 means not ready and -1 failed; any other value means its file can
            // be opened.
            if (data.mStatus == 0) {
                point.x = 0;
            } else if (data.mStatus == -1) {
                point.x = -1;
            } else {
                try {
                    PaicLog.e("SyntheticVoice", data.mText + " " + data.mFile.length());
                    mInputStream = new FileInputStream(data.mFile);
                    // skip the 44-byte header
                    byte[] headers = new byte[44];
                    try {
                        mInputStream.read(headers);
                    } catch (IOException e) {
                        PaicLog.e("SyntheticVoice", e.getMessage(), e);
                    }
                    point.x = 1;
                } catch (FileNotFoundException e) {
                    PaicLog.e("SyntheticVoice", e.getMessage(), e);
                    point.x = -1;
                }
            }
            if (point.x < 1) {
                return point;
            }
        }

        boolean finish = true;
        try {
            if (mCache != null) {
                System.arraycopy(mCache, 0, buffer, 0, point.y = mCache.length);
                int len = this.mInputStream.read(buffer, point.y, buffer.length - point.y);
                if (len > -1) {
                    point.y += len;
                    finish = false;
                }
                mCache = null;
            } else {
                int len = this.mInputStream.read(buffer);
                if (len > -1) {
                    point.y += len;
                    finish = false;
                }
            }
            point.x = 1;
        } catch (IOException e) {
            PaicLog.e("SyntheticVoice", e.getMessage(), e);
            point.x = -1;
        }
        // A short read is topped up from the next segment: with a 4096-byte buffer and 1000 bytes
        // left here, up to 3096 come from the next file after its header.
        if ((finish || point.y < buffer.length) && mIndex < mData.size() - 1) {
            SyntheticVoiceGpu.Data data = mData.get(++mIndex);
            if (data.mStatus == 0) {
                // If the next segment is not ready, bytes already read are stashed and reported as
                // none; the next call puts them first in the buffer.
                mCache = new byte[point.y];
                System.arraycopy(buffer, 0, this.mCache, 0, mCache.length);
                point.x = 0;
                point.y = 0;
            } else if (data.mStatus == -1) {
                point.x = -1;
            } else {
                try {
                    PaicLog.e("SyntheticVoice", data.mText + " " + data.mFile.length());
                    this.mInputStream.close();
                    mInputStream = new FileInputStream(data.mFile);
                    // skip the 44-byte header
                    byte[] headers = new byte[44];
                    try {
                        mInputStream.read(headers);
                    } catch (IOException e) {
                        PaicLog.e("SyntheticVoice", e.getMessage(), e);
                    }
                    int len = mInputStream.read(buffer, point.y, buffer.length - point.y);
                    if (len > -1) {
                        point.y += len;
                    }
                } catch (IOException e) {
                    PaicLog.e("SyntheticVoice", e.getMessage(), e);
                    point.x = -1;
                }
            }
        }
        return point;
    }

    void reset() {
        mIndex = 0;
        this.mCache = null;
        if (this.mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                PaicLog.e("SyntheticVoice", e.getMessage(), e);
            }
            mInputStream = null;
        }
    }

    void setWorking(boolean working) {
        this.working = working;
    }
}
