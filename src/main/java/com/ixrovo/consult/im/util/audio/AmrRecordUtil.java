/*
 * Records microphone audio as 8 kHz mono 16-bit PCM into a temporary file on a background thread,
 * then converts it into an AMR file. startRecording sizes the buffer, starts an AudioRecord and
 * launches a thread that reads chunks until isRecording turns false. Each chunk yields a level
 * message for the handler and is appended to the temp file. stopRecording clears the flag, joins
 * that thread and releases the recorder. It then encodes the PCM through an AmrInputStream found
 * by reflection, writes the result after an AMR header, and deletes the temp file. Status and
 * error codes go to the handler from setHandle, which several paths use without a null check, so
 * it must be set before recording.
 */
package com.ixrovo.consult.im.util.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pingan.im.core.util.FileConstants;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.util.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AmrRecordUtil {

    private static final String TAG = AmrRecordUtil.class.getSimpleName();

    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static final String AUDIO_RECORDER_FILE_EXT_AMR = ".amr";
    private static final String AUDIO_RECORDER_TEMP_FILE = "record_temp.pcm";

    private Context mContext;
    /**
     * Defaults to the construction time in milliseconds, and the final file is the audio directory
     * plus this name plus ".amr".
     */
    String filename = System.currentTimeMillis() + "";
    private AudioRecord recorder = null;
    private int minBufferSize = 0;
    private Thread recordingThread = null;
    /**
     * Volatile because it is written on the caller's thread and read by the loop on the recording
     * thread.
     */
    private volatile boolean isRecording = false;

    /**
     * These codes are sent as Message.what. Only MSG_REC_STARTED carries data, an average level in
     * obj.
     */
    public static final int MSG_REC_STARTED = 0;
    public static final int MSG_REC_STOPPED = 1;
    private Handler mHandler;
    public static final int MSG_ERROR_GET_MIN_BUFFERSIZE = 2;
    public static final int MSG_ERROR_CREATE_FILE = 3;
    public static final int MSG_ERROR_REC_START = 4;
    public static final int MSG_ERROR_AUDIO_RECORD = 5;
    public static final int MSG_ERROR_WRITE_FILE = 6;
    public static final int MSG_ERROR_CLOSE_FILE = 7;

    public AmrRecordUtil(Context context) {
        mContext = context;
    }

    public void setFileName(String fileName) {
        this.filename = fileName;
    }

    public void startRecording() {
        minBufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS,
                RECORDER_AUDIO_ENCODING);
        // getMinBufferSize reports unsupported parameters with a negative error code, and
        // recording does not start.
        if (minBufferSize < 0) {
            if (mHandler != null)
                mHandler.sendEmptyMessage(MSG_ERROR_GET_MIN_BUFFERSIZE);
            return;
        }

        // The same minBufferSize serves as the recorder buffer and as the read chunk size.
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE,
                RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, minBufferSize);
        try {
            // On failure the handler gets MSG_ERROR_REC_START and the recorder is released, so
            // isRecording stays false.
            recorder.startRecording();
        } catch (IllegalStateException e) {
            mHandler.sendEmptyMessage(MSG_ERROR_REC_START);
            recorder.release();
            recorder = null;
            return;
        }
        // Set before the thread starts so its read loop is entered.
        isRecording = true;
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeAudioDataToFile();
            }
        }, "AudioRecorder Thread");
        recordingThread.start();
    }

    /**
     * Returns null when no audio directory is available, and creates the directory when missing.
     */
    private String getFilename() {
        String filepath = FileConstants.getAudioMsgDirPath(mContext);
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }

        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return (file.getAbsolutePath() + "/" + filename + AUDIO_RECORDER_FILE_EXT_AMR);
    }

    /**
     * The temp name is fixed, so each recording reuses the same file in the audio directory.
     */
    public String getTempAudioFilename() {
        String filePath = FileConstants.getAudioMsgDirPath(mContext);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File tmpFile = new File(filePath);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }

        File mPath = new File(filePath, AUDIO_RECORDER_TEMP_FILE);
        return (tmpFile.getAbsolutePath() + "/" + AUDIO_RECORDER_TEMP_FILE);
    }

    private void deleteTempFile() {
        String filepath = getTempAudioFilename();
        if (TextUtils.isEmpty(filepath)) {
            return;
        }

        File file = new File(filepath);
        // 直接删除，不处理返回值
        file.delete();
    }

    public void deleteShortFile() {
        String filepath = getFilename();
        if (TextUtils.isEmpty(filepath)) {
            return;
        }

        File file = new File(filepath);

        // 直接删除，不处理返回值
        file.delete();
    }

    private void writeAudioDataToFile() {
        byte data[] = new byte[minBufferSize];
        String filename = getTempAudioFilename();
        if (TextUtils.isEmpty(filename)) {
            // With no directory the user sees a toast and nothing is recorded, but isRecording
            // stays true until stopRecording.
            checkSdcardTip();
            return;
        }

        File tempfile = new File(filename);
        if (tempfile.exists()) {
            tempfile.delete();
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(filename);
        } catch (FileNotFoundException e) {
            mHandler.sendEmptyMessage(MSG_ERROR_CREATE_FILE);
            LogWrapper.w("msg=" + e.getMessage());
            e.printStackTrace();
        }

        if (null == os) {
            return;
        }

        int readSize = 0;
        while (isRecording) {
            // Blocks until up to minBufferSize bytes are read, and a negative result is an error
            // code sent to the handler.
            readSize = recorder.read(data, 0, minBufferSize);
            if (readSize < 0) {
                mHandler.sendEmptyMessage(MSG_ERROR_AUDIO_RECORD);
            }

            // Averages absolute byte values over the whole buffer, not just readSize. For example,
            // bytes 10, -20, 30, -40 sum to 100, giving a level of 25.
            long v = 0;
            for (int i = 0; i < data.length; i++) {
                v += Math.abs(data[i]);
            }
            v = v / data.length;

            Message message = new Message();
            message.obj = (int) v;
            message.what = MSG_REC_STARTED;
            // Posted 100 ms late with the level boxed as an Integer in obj.
            mHandler.sendMessageDelayed(message, 100);

            // A read that returns an error code or no data is not written to the file.
            if (readSize > 0) {
                try {
                    os.write(data, 0, readSize);
                } catch (IOException e) {
                    LogWrapper.w("msg=" + e.getMessage());
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_ERROR_WRITE_FILE);
                    // A write error leaves the loop at once, though isRecording remains true until
                    // stopRecording.
                    break;
                }
            }
        }
        try {
            os.close();
        } catch (IOException e) {
            LogWrapper.w("msg=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * When no recorder exists, the thread join and release are skipped, but the stopped message,
     * copy and temp deletion still run.
     */
    public void stopRecording() {
        if (null != recorder) {
            isRecording = false;
            if (recordingThread != null) {
                try {
                    // Waiting for the writer ensures the temp file is complete and closed before
                    // copyAmrFile reads it.
                    recordingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            recorder.release();

            recorder = null;
            recordingThread = null;
        }
        mHandler.sendEmptyMessageDelayed(MSG_REC_STOPPED, 100);

        // Must run before deleteTempFile, since the copy reads the temp PCM.
        copyAmrFile(getTempAudioFilename(), getFilename());
        deleteTempFile();
    }

    private static Class<?> getAmrInputStreamClass() throws ClassNotFoundException {
        return Class.forName("android.media.AmrInputStream");
    }

    private static final String AMR_INPUT_STREAM_CLASS = "android.media.AmrInputStream";

    /**
     * Any reflective failure is printed and yields null, which makes copyAmrFile return without
     * writing the AMR file.
     */
    private static InputStream createAmrInputStream(InputStream in) {
        try {
            Class<?> amrClass = getAmrInputStreamClass();
            Constructor<?> constructor = amrClass.getConstructor(InputStream.class);
            return (InputStream) constructor.newInstance(in);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns early when either path is null or empty, and the finally block closes whatever
     * streams were opened.
     */
    private void copyAmrFile(String tempFileName, String dstFileName) {
        if (TextUtils.isEmpty(tempFileName) || TextUtils.isEmpty(dstFileName)) {
            return;
        }

        byte data[] = new byte[minBufferSize];

        InputStream inputStream = null;
        InputStream inStream = null;
        FileOutputStream out = null;
        try {
            inputStream = new FileInputStream(tempFileName);

            inStream = createAmrInputStream(inputStream);
            // On this early return the finally block still closes the plain file stream.
            if (inStream == null) {
                return;
            }

            File file = new File(dstFileName);
            file.createNewFile();

            // AMR file header "#!AMR\n"
            out = new FileOutputStream(file);
            out.write('#');
            out.write('!');
            out.write('A');
            out.write('M');
            out.write('R');
            out.write('\n');

            int rd = 0;
            // Copies encoded bytes in minBufferSize chunks until the stream reports end of data
            // with -1.
            while ((rd = inStream.read(data)) != -1) {
                out.write(data, 0, rd);
            }
            inputStream.close();
            inStream.close();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inStream);
            closeQuietly(inputStream);
            closeQuietly(out);
        }
    }

    /**
     * Skips null, and prints rather than rethrows a close failure, so cleanup of later streams
     * continues.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setHandle(Handler handle) {
        this.mHandler = handle;
    }

    private void checkSdcardTip() {
        ToastUtil.show(mContext, "SdCard不可用，请检查SdCard");
    }

}
