/*
 * Keeps a record of sent-message acknowledgements in a file under the app's data directory. addAck
 * appends an entry in the background. logAck later renames the file to a .tmp name, reads it and
 * writes its contents to the debug log. doAddAck and doLogAck synchronize on the single enum
 * instance, so no append can run between the rename and the read. The volatile isApmLogging flag
 * keeps a second logAck from starting while one is running.
 */
package com.ixrovo.consult.im.internal.acklog;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.log.LogWrapper;
import com.ixrovo.consult.im.support.apm2.ApmSchedulerLimit;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

public enum AckLogManger {
    sInstance;

    private static final String ACK_FILE_PATH = "/pajk/papd/imack/";
    private static final String ACK_FILE = ACK_FILE_PATH + "im_msg_send_ack";
    private static final String ACK_FILE_TMP = ACK_FILE_PATH + "im_msg_send_ack.tmp";
    /**
     * Set when a logAck run starts and cleared in both its success and error callbacks; calls made
     * while it is set are dropped, not queued.
     */
    private volatile boolean isApmLogging = false;

    /**
     * Only the cid and a trailing comma form an entry, and msgWrapperId is not written, so cids
     * c1, c2 and c3 leave "c1,c2,c3," in the file.
     */
    private String ack(final String cid, final String msgWrapperId) {
        return cid + ",";
    }

    private synchronized String doAddAck(final String ackStr) throws Exception {
        AckFileProvider.appendAck(getFilePath(ACK_FILE), ackStr);
        return ackStr;
    }

    /**
     * Throws FileNotFoundException when the ack file is missing or cannot be renamed, which
     * reaches logAck's error callback. After a rename, the next append creates a fresh
     * im_msg_send_ack through fileCheck.
     */
    private synchronized String doLogAck() throws Exception {
        String ackPath = renameAckFile();
        if (ackPath == null) {
            throw new FileNotFoundException("im_msg_send_ack.tmp not found");
        }
        String ackStr = AckFileProvider.getAckStr(ackPath);
        // deleteOnExit only marks the .tmp file for removal when the JVM exits, so the file stays
        // on disk until then.
        new File(ackPath).deleteOnExit();
        return ackStr;
    }

    private File getFileByPath(String relativeFilePath) {
        String filePath = getFilePath(relativeFilePath);
        return new File(filePath);
    }

    /**
     * Prefixes the app's data directory, so ACK_FILE becomes
     * <dataDir>/pajk/papd/imack/im_msg_send_ack.
     */
    private String getFilePath(String relativeFilePath) {
        return ConsultImClient.get().getAppContext().getApplicationInfo().dataDir + relativeFilePath;
    }

    private String renameAckFile() {
        File ackFile = getFileByPath(ACK_FILE);
        if (ackFile.exists()) {
            File ackFileTmp = getFileByPath(ACK_FILE_TMP);
            // renameTo returns false on failure, and then null is returned, as it is when the file
            // is missing.
            if (ackFile.renameTo(ackFileTmp)) {
                return ackFileTmp.getAbsolutePath();
            }
        }
        return null;
    }

    public void addAck(final String cid, final String msgWrapperId) {
        Observable.just(ack(cid, msgWrapperId))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String ackStr) throws Exception {
                        return doAddAck(ackStr);
                    }
                }).subscribeOn(ApmSchedulerLimit.getScheduler())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String msg) throws Exception {
                                   LogWrapper.get().dLog("AckLogManger", "addAck--" + ack(cid, msgWrapperId));
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed append is not retried; the cid and msgWrapperId go to
                                // IMLogDelegate as a SendAck custom message.
                                IMLogDelegate.getLogInstance().sendCustomMessage(cid, "SendAck", ImMessageJsonUtils.getCustomMessageInfo("messageInfo", cid + "," + msgWrapperId));
                            }
                        });
    }

    public void logAck() {
        logAck(0);
    }

    public void logAck(final int delayTime) {
        if (!isApmLogging) {
            isApmLogging = true;
            Observable.just(0)
                    .delay(delayTime, TimeUnit.SECONDS)
                    .map(new Function<Integer, String>() {
                        @Override
                        public String apply(Integer integer) throws Exception {
                            return doLogAck();
                        }
                    })
                    .subscribeOn(ApmSchedulerLimit.getScheduler())
                    .subscribe(new Consumer<String>() {
                                   @Override
                                   public void accept(String str) throws Exception {
                                       isApmLogging = false;
                                       LogWrapper.get().dLog("AckLogManger", "logAck---->" + str);
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    isApmLogging = false;
                                    LogWrapper.get().dLog("AckLogManger", "logAck---error->" + throwable);
                                }
                            });
        }
    }
}
