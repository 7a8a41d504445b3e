/*
 * Converts a recorded PCM audio file into an AMR file and then sends the audio message.
 * startCompression, the Runnable entry point, takes the PCM path from the message's msgAudioUrl.
 * compression sizes the read buffer and picks a new timestamped target in the audio message
 * directory. pcm2Amr streams the PCM through the platform AmrInputStream encoder into that file.
 * On success msgAudioUrl becomes the AMR path and the message goes to the audio dispatcher; any
 * exception sends the message to MessageSendFailedProcessor.
 */
package com.ixrovo.consult.im.internal.amr;

import android.media.AudioRecord;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.send.MessageSendFailedProcessor;
import com.ixrovo.consult.im.internal.send.MessageSubTypeOperateManager;
import com.ixrovo.consult.im.internal.send.SendMessageWrapper;
import com.ixrovo.consult.im.msg.ImMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Pcm2AmrTask extends AmrTask {
    private SendMessageWrapper message;
    /**
     * Set by compression from AudioRecord.getMinBufferSize before pcm2Amr allocates its read
     * buffer, so pcm2Amr must run only after compression.
     */
    private int bufferSize;
    private static final String AUDIO_RECORDER_FILE_EXT_AMR = ".amr";
    /**
     * Loaded by name through reflection, so the class is looked up at runtime and not linked at
     * compile time.
     */
    private static final String AMR_INPUT_STREAM_CLASS = "android.media.AmrInputStream";
    private MessageSubTypeOperateManager.SubTypeMessageDispatcher audioDispatcher;

    public Pcm2AmrTask(@NonNull SendMessageWrapper message, @NonNull MessageSubTypeOperateManager.SubTypeMessageDispatcher audioDispatcher) {
        this.message = message;
        this.audioDispatcher = audioDispatcher;
    }

    /**
     * Any existing file is deleted first so the encoded data starts in an empty file.
     */
    private File createAmrFile(String msgAudioUrl) throws IOException {
        File file = new File(msgAudioUrl);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * The name is the current time in milliseconds plus ".amr", so two calls in the same
     * millisecond get the same name.
     */
    private static String createAmrFileName() {
        return System.currentTimeMillis() + AUDIO_RECORDER_FILE_EXT_AMR;
    }

    /**
     * Returns null on any reflection failure. pcm2Amr then throws a NullPointerException at
     * in.read, and its generic catch counts that as a failed attempt.
     */
    private static InputStream createAmrInputStream(InputStream in) {
        try {
            Class clazz = Class.forName(AMR_INPUT_STREAM_CLASS);
            Constructor con = clazz.getConstructor(InputStream.class);
            return (InputStream) con.newInstance(in);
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
     * Returns "" when the audio directory path is empty. Otherwise it adds a trailing separator,
     * creates the directory if needed and pre-creates the timestamped file; a creation error is
     * printed and ignored because createAmrFile recreates the file anyway.
     */
    private static String createAmrPath() {
        String audioDir = AmrPathUtils.getAudioMsgDirPath();
        if (TextUtils.isEmpty(audioDir)) {
             return "";
         }
          if (!audioDir.endsWith(File.separator)) {
               audioDir += File.separator;
           }
           File dir = new File(audioDir);
           if (!dir.exists()) {
               dir.mkdirs();
           }
            String fileName = createAmrFileName();
             File amrFile = new File(dir, fileName);
              if (!amrFile.exists()) {
                 try {
                        amrFile.createNewFile();
                     } catch (IOException e) {
                       e.printStackTrace();
                   }
              }
              return amrFile.getAbsolutePath();
           }
    private void deletePcmAudioFile(String pcmPath) {
        try {
            File file = new File(pcmPath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Encodes the pcm file into an amr file at msgAudioUrl and sends the message;
     * on failure the streams are closed and the conversion is retried once.
     */
    private void pcm2Amr(String pcmPath, String msgAudioUrl, int chongshi) throws  Exception{
        InputStream in = null;
        FileInputStream pcmIn = null;
        FileOutputStream out = null;
        byte[] buffer = new byte[bufferSize];
        boolean failed = false;
        try {
            pcmIn = new FileInputStream(pcmPath);
            in = createAmrInputStream(pcmIn);
            File mAmrFile = createAmrFile(msgAudioUrl);
            out = new FileOutputStream(mAmrFile);
            // header
            out.write('#');
            out.write('!');
            out.write('A');
            out.write('M');
            out.write('R');
            out.write('\n');
            int real;
            // Copies encoder output until the end of the stream; only after the whole stream is
            // copied is msgAudioUrl changed from the PCM path to the AMR path.
            while ((real = in.read(buffer)) != -1) {
                out.write(buffer, 0, real);
            }
            ((ImMessage) message.message).msgAudioUrl = msgAudioUrl;
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // in is closed first, and pcmIn only if in was never created. An IOException while
            // closing is rethrown, which skips both the send below and the retry.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                } else if (pcmIn != null) {
                    pcmIn.close();
                }
            } catch (IOException e) {
                throw e;
            }
            // The send sits in finally so it runs right after the streams close, and only for a
            // successful attempt.
            if (!failed) {
                audioDispatcher.sendMessage(message);
            }
        }
        // chongshi starts at 0. A first failure raises it to 1 and retries with the same paths; a
        // second failure raises it to 2 and throws, so at most two attempts are made.
        if (failed) {
            chongshi++;
            if (chongshi >= 2) {
                throw new Exception("音频文件压缩失败！！！！");
            }
            pcm2Amr(pcmPath, msgAudioUrl, chongshi);
        }
    }

    /**
     * 开始压缩  音频编码格式
     */
    public void compression(String pcmPath) throws  Exception {
        if (TextUtils.isEmpty(pcmPath)) {
            throw new Exception("音频路径不能为空!!!!!");
        }
        bufferSize = AudioRecord.getMinBufferSize(ConsultImClient.get().getRecordConfig().getSampleRate(),
                ConsultImClient.get().getRecordConfig().getChannels(),
                ConsultImClient.get().getRecordConfig().getFormat());
        // Each call makes a new timestamped target, while retries inside pcm2Amr reuse the same
        // path.
        pcm2Amr(pcmPath, createAmrPath(), 0);
    }


    @Override
    void startCompression() {
        try {
            // At this point the message's msgAudioUrl holds the PCM path; pcm2Amr overwrites it
            // with the AMR path on success.
            compression(((ImMessage) message.message).getMsgAudioUrl());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as an empty path or two failed conversions, marks the message as
            // failed and does not propagate out of run.
            MessageSendFailedProcessor.INSTANCE.onSendFailed(message);
        }
    }
}
