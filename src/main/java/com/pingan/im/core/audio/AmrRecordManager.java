/*
 * Records microphone audio to an AMR file. Start and stop requests are posted to a private
 * HandlerThread so they run in order; starting creates an 8000 Hz mono 16-bit AudioRecord and
 * launches a reader thread that writes raw PCM to a temporary file while mIsRecording is set.
 * Stopping clears the flag and joins that thread, which then converts the PCM to AMR, deletes the
 * temporary file and reports success. Progress reaches the caller's Handler as message codes: 0
 * started, 1 succeeded, 3 sound level, and negative values for errors.
 */
package com.pingan.im.core.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.im.core.util.FileConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AmrRecordManager {

    /**
     * Message code for sound-level updates; 0 and 1 are used for started and succeeded.
     */
    private static final int RECODE_STATE_PROGRESS = 3;

    private Context mContext;

    /**
     * Runnable reused across recordings; each start wraps it in a fresh Thread.
     */
    private RecoderThread      mRecoderThread;
    private Thread             mReadThread;
    /**
     * Created on the worker thread, read by the reader thread, and released only after that thread
     * is joined.
     */
    private AudioRecord        recorder            = null;
    /**
     * Set by createAndStartRecoding; sizes both each read from the recorder and the copy buffer
     * used for the AMR conversion.
     */
    private int                minBufferSize       = 0;
    /**
     * 录音状态标识
     */
    private AtomicBoolean      mIsRecording        = new AtomicBoolean();
    /**
     * Holds the start time after onstart and the elapsed milliseconds after a stop: a start at
     * 1000 and a stop at 4500 give 3500.
     */
    private long               amrTime;
    /**
     * Base name of the current recording, its start time in milliseconds; both the .pcm and the
     * .amr names derive from it.
     */
    String                     filename;
    /**
     * Static, so every instance shares the directory set by the latest constructor; it ends with a
     * separator once initFilePath succeeds.
     */
    public static String       mAudioFilePath;
    /**
     * Serializes start, stop and destroy work on the record thread.
     */
    private Handler            mWorkHandler;
    /**
     * Receives status messages; until setHandler is called they are dropped.
     */
    private Handler            mHandler;

    public AmrRecordManager(Context context) {
        mContext = context;
        initFilePath(context);

        HandlerThread ht = new HandlerThread("record thread");
        ht.start();
        mWorkHandler = new Handler(ht.getLooper());
    }

    private void initFilePath(Context context) {
        mAudioFilePath = FileConstants.getAudioMsgDirPath(context);
        if (TextUtils.isEmpty(mAudioFilePath)) {
            // mHandler is still null during construction, so this -7 is dropped;
            // startRecordingImpl checks the path again and reports -7 then.
            onError(-7); // 无效文件夹路径
        } else {
            if (!mAudioFilePath.endsWith(File.separator)) {
                mAudioFilePath += File.separator;
            }
            File file = new File(mAudioFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    public void setHandler(Handler h){
        this.mHandler = h;
    }

    public void startRecording() {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                startRecordingImpl();
            }
        });
    }

    private void startRecordingImpl() {
        if(TextUtils.isEmpty(mAudioFilePath)) {
            onError(-7);
            return;
        }
        // A start while already recording is ignored.
        if (!isRecording()) {
            updateFileName();
            try {

                // Releases a recorder left by a failed start before a new one is made.
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                Log.d("AmrRecordManager", "startRecording----------------->>");
                boolean flag = createAndStartRecoding();
                if (flag) {
                    // An AudioRecord that failed to initialize throws IllegalStateException here,
                    // which the catch reports as -3.
                    recorder.startRecording();
                    // 开始录音
                    mIsRecording.set(true);

                    if (null == mRecoderThread) {
                        mRecoderThread = new RecoderThread();
                    }
                    // The flag is set before the thread starts, so the reader's first isRecording
                    // check sees true.
                    mReadThread = new Thread(mRecoderThread);
                    mReadThread.start();
                    Log.d("AmrRecordManager", "startRecording-end---------------->>");
                }
            } catch (Exception e) {
                mIsRecording.set(false);
                onError(-3); // 初始化失败
            }
        }
    }

    public void stopRecording() {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                stopRecordingImpl();
            }
        });
    }

    private void stopRecordingImpl() {
        amrTime = System.currentTimeMillis() - amrTime;
        Log.e("yll", "amrTime = " + amrTime);
        if (null != recorder) {
            try {
                // 当AudioRecord对象，在刚new出来的时候处于初始态；
                // 如：当没有配置参数的时候 AudioFormat.CHANNEL_INVALID //
                // AudioFormat.ENCODING_INVALID
                if (isRecording()) {
                    // 开启录音的时候才stop
                    recorder.stop();
                }
            } catch (IllegalStateException e1) {
                onError(-4); // 结束录音失败
            } finally {
                // Flag reset and release happen even when stop() throws; clearing the flag ends
                // the reading loop, which then builds the AMR file. The recorder is released only
                // after the reading thread has finished with it.
                // 停止录音
                mIsRecording.set(false);
                // Joining also means any AMR conversion has finished and its result message has
                // been queued by the time this task ends.
                if (null != mReadThread) {
                    try {
                        mReadThread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    mReadThread = null;
                }
                recorder.release();
                recorder = null;
                mRecoderThread = null;
            }
        }
        Log.d("AmrRecordManager", "stopRecording----------->>");
    }

    /**
     *
     * create AmrNEWRecord then start recording
     */
    private boolean createAndStartRecoding() {
        // 设置音频记录线程的优先级别
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // new一个recode类，录制时设置固定的频率8000Hz,单声道，16bit格式(即数据格式)
        minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Log.e("yll", "minBufferSize = " + minBufferSize);
        // getMinBufferSize returns a negative error code when the device cannot record in this
        // format; otherwise this only creates the recorder, and startRecordingImpl starts it.
        if (minBufferSize < 0) {
            onError(-1); // 录音设备不可用
            return false;
        } else {
            // 创建AudioRecord，用来录制语音数据
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            Log.d("AmrRecordManager", "createAndStartRecoding----------->>" + recorder);
            return true;
        }
    }

    private void onstart() {
        // Runs on the reader thread just before its loop, so the measured time covers the read
        // loop.
        amrTime = System.currentTimeMillis();
        Log.e("yll", "onStart---->amrTime = " + amrTime);
        sendMessage(0, null); // 录音启动成功
    }

    private void onError(int erroWhat) {
        sendMessage(erroWhat, null);
        Log.d("AmrRecordManager", "onError----------->>" + erroWhat);
    }

    private void onSuccessful() {
        sendMessage(1, null); // 录音成功
        Log.d("AmrRecordManager", "onSuccessful----------->>");
    }

    private void onSoundLevelChange(int level) {
        if (null != mHandler) {
            Message message = new Message();
            message.obj = level;
            message.what = RECODE_STATE_PROGRESS;
            // Level updates are posted 100 ms late, unlike other messages, which go out at once.
            sendMessageDelayed(message, 100);
            Log.d("AmrRecordManager", "onSoundLevelChange----------->>level =" + level);
        }
    }

    /**
     * Takes the message from mHandler's pool; nothing is sent while no handler is set.
     */
    private void sendMessage(int what, Object obj) {
        if (null != mHandler) {
            Message msg = mHandler.obtainMessage(what, obj);
            sendMessageDelayed(msg, 0);
        }
    }

    private void sendMessageDelayed(Message msg, long delay) {
        if (null != mHandler) {
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * 音频处理子线程，数据读取
     */
    private class RecoderThread implements Runnable {

        @Override
        public void run() {
            performRecodingWork();
        }
    }

    private void performRecodingWork() {
        FileOutputStream fos = null;
        // Sized with minBufferSize, so the recorder must already exist; this runs only on the
        // thread started in startRecordingImpl.
        byte[] buffer = new byte[minBufferSize];
        try {
            // -2 is sent when the stream cannot be opened and -5 when the file cannot be created;
            // either ends the thread before any read.
            File tmpFile = createTmpdRecodeFile();
            fos = new FileOutputStream(tmpFile);
        } catch (FileNotFoundException e1) {
            onError(-2);
            return;
        } catch (IOException e2) {
            onError(-5);
            return;
        }
        try {
            if (!isRecording()) {
                onError(1);
                return;
            }
            onstart();
            // Loops until stopRecordingImpl clears the flag; read blocks until samples arrive.
            while (isRecording()) {
                // read()，从录音硬件读取数据到buffer中
                final int readSize = recorder.read(buffer, 0, minBufferSize);
                Log.d("AmrRecordManager", "performRecodingWork----------->>" + readSize);
                // Negative results are AudioRecord error codes; they are reported as -4 and
                // reading continues.
                if (readSize < 0) {
                    onError(-4);
                    continue;
                }
                if (readSize == 0) {
                    continue;
                }
                if (readSize > 0) {
                    // Rechecked because the flag may have been cleared during the blocking read;
                    // data read after a stop is discarded.
                    if (isRecording()) {
                        transData(fos, buffer, readSize);
                        calculateSoundLevel(buffer, readSize);
                    }
                }

            }
            Log.e("AmrRecordManager", "while stop,isRecording = " + isRecording() + ",thread = " + Thread.currentThread().getId());
            // Conversion runs here on the reader thread, which stopRecordingImpl is joining.
            if (!isRecording()) {
                performStopRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(-4);
            return;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 停止标记
            mIsRecording.set(false);
        }
    }


    private void performStopRecording() throws Exception {
        try {
            // Any failure in conversion or cleanup propagates to performRecodingWork, which
            // reports -4 instead of success.
            composeArmFile();

            deleteTempAudioFilename();

            onSuccessful();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * AmrInputStream is looked up by reflection and wraps the PCM stream to yield AMR-encoded
     * bytes; on any reflection failure this returns null.
     */
    private static InputStream createAmrInputStream(InputStream in) {
        try {
            Class<?> clazz = Class.forName("android.media.AmrInputStream");
            Constructor<?> constructor = clazz.getConstructor(InputStream.class);
            return (InputStream) (constructor.newInstance(in));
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

    private void composeArmFile() throws Exception {
        FileOutputStream out = null;
        InputStream in = null;
        FileInputStream pcmIn = null;
        byte[] data = new byte[minBufferSize];
        String tmpFilePath = getTempAudioFilename();
        try {
            pcmIn = new FileInputStream(tmpFilePath);
            in = createAmrInputStream(pcmIn);
            File amrFile = createRecodeFile();
            out = new FileOutputStream(amrFile);
            // AMR文件头 "#!AMR\n"
            out.write('#');
            out.write('!');
            out.write('A');
            out.write('M');
            out.write('R');
            out.write('\n');
            int readSize = 0;
            while (true) {
                // With a null wrapper this throws NullPointerException, which is rethrown and ends
                // as -4; the AMR file then holds only its header.
                readSize = in.read(data);
                if (readSize == -1) {
                    break;
                }
                out.write(data, 0, readSize);
            }
        } catch (IOException e1) {
            throw e1;
        } catch (Exception e2) {
            throw e2;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // Closing the wrapper is relied on to close pcmIn too; the raw stream is closed
                // directly only when no wrapper exists.
                if (in != null) {
                    in.close();
                } else if (pcmIn != null) {
                    pcmIn.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * 写入音频数据
     * 
     * @param fos
     *            :file stream
     * @param buffer
     *            :buffer readed by audiorecord
     * @param readSize
     *            :size readed
     * @throws IOException
     */
    private void transData(FileOutputStream fos, byte[] buffer, int readSize) throws IOException {
        // Write failures are reported as -5 without stopping the recording.
        if (-3 != readSize && isRecording()) {
            try {
                fos.write(buffer, 0, readSize);
            } catch (Exception e) {
                onError(-5);
            }
        }
    }

    /**
     * 计算音量强度
     * 
     * @param buffer
     * @param readSize
     */
    private void calculateSoundLevel(byte[] buffer, int readSize) {
        int sLevel = 0;
        // Averages the absolute value of every byte, low and high halves of each 16-bit sample
        // alike, giving 0 to 128; bytes 10, -20, 30, -40 give 100 / 4 = 25.
        for (int i = 0; i < readSize; i++) {
            sLevel += Math.abs(buffer[i]);
        }
        // readSize is always positive here, as performRecodingWork calls this only for positive
        // reads.
        sLevel = sLevel / readSize;
        onSoundLevelChange(sLevel);
    }

    private File createRecodeFile() throws IOException {
        String path = mAudioFilePath + filename + ".amr";
        File file = new File(path);
        // Any file with the same name is replaced; filename 12345 gives <dir>12345.amr.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    private File createTmpdRecodeFile() throws IOException {
        // The temporary name appends record_temp.pcm directly, giving <dir>12345record_temp.pcm.
        String path = mAudioFilePath + filename + "record_temp.pcm";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    public void updateFileName() {
        // Called at each start; two starts within the same millisecond would reuse the same names.
        filename = String.valueOf(System.currentTimeMillis());
        Log.e("yll", "updateFileName--->fileName = " + filename);
    }

    // 录音过程中生成的文件
    public String getAudioFilename() {
        // Before the first start filename is null, so the path ends in null.amr.
        return mAudioFilePath + filename + ".amr";
    }

    // 录音过程中生成的文件
    public String getTempAudioFilename() {
        return mAudioFilePath + filename + "record_temp.pcm";
    }

    // 删除临时录音文件
    public boolean deleteTempAudioFilename() {
        // Returns true unless an exception is thrown, whatever File.delete reports.
        boolean deleteFile = false;
        try {
            String fileName = getTempAudioFilename();
            File file = new File(fileName);
            file.delete();
            deleteFile = true;
            Log.d("AmrRecordManager", "Delete temp file ===" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteFile;
    }

    /**
     * 获取录音状态
     * 
     * @return 是否正在录音
     */
    public boolean isRecording() {
        // The flag is shared by the worker and reader threads, hence the AtomicBoolean.
        return mIsRecording.get();
    }

    public void deleteShortFile() {
        // Removes the AMR file of the latest recording; a failed delete is ignored.
        String filepath = getAudioFilename();
        if (!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            file.delete();
        }
    }

    public void onDestory() {
        // Drops pending start and stop tasks, stops a running recording and then ends the worker
        // thread, so later start or stop calls do nothing.
        mWorkHandler.removeCallbacksAndMessages(null);
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                stopRecordingImpl();
                mWorkHandler.getLooper().quit();
            }
        });
    }
}
