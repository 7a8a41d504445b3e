package com.ixrovo.consult.im.internal.store;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.ixrovo.consult.im.UploadFileResponse;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.send.log.ImMessageSenderLog;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.log.IMLogChannel;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.monitor.IMErrorCode;
import com.ixrovo.im.core.xmpp.monitor.MonitorManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import java.io.File;
import java.util.LinkedList;

public class TFSUploadManager {

	private static final String TAG = TFSUploadManager.class.getSimpleName();

	/**
	 * Pending uploads in arrival order: add appends at the tail and getNext removes from the head.
	 */
	private LinkedList<TFSUploadMessage> uploadTaskList;
	/**
	 * Keeps startUpload from taking a second item while one is being handed out; it is cleared as
	 * soon as the listener's finish call returns.
	 */
	private volatile boolean isUploading;
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile TFSUploadManager mTfsuploadManager;

    /**
     * Public, so an instance made here keeps its own queue apart from the one returned by
     * getInstance.
     */
    public TFSUploadManager() {
        uploadTaskList = new LinkedList<TFSUploadMessage>();
    }

    public static TFSUploadManager getInstance() {
        if (mTfsuploadManager == null) {
            synchronized (TFSUploadManager.class) {
                if (mTfsuploadManager == null) {
                    mTfsuploadManager = new TFSUploadManager();
                }
            }
        }
        return mTfsuploadManager;
    }

    /**
     * Returns null on an empty queue instead of letting LinkedList.remove throw
     * NoSuchElementException.
     */
    private TFSUploadMessage getNext() {
        if (uploadTaskList.size() == 0) {
            return null;
        } else {
            return uploadTaskList.remove();
        }
    }

		private boolean isNeedUpload(ImMessage imMessage) {
			// 需要上传到TFS的消息类型 : 图片、音频、视频
			return imMessage.msgType == 3
					|| imMessage.msgType == 2
					|| imMessage.msgType == 5;
		}

		/**
		 * Takes at most one queued message per call and then calls itself again, so one call
		 * drains the whole queue with one stack frame per item. The listener gets an Observable
		 * rather than a finished result.
		 */
		private void startUpload() {
			if (!isUploading) {
				final TFSUploadMessage message = getNext();
				if (message != null) {
					isUploading = true;
					final Observable<UploadFileResponse> upload = tfsUploadFile(message.imMessage)
							.map(new Function<UploadFileResponse, UploadFileResponse>() {
								@Override
								public UploadFileResponse apply(UploadFileResponse result) throws Exception {
									// Any code other than SUCCESS (0) is logged as a failure and
									// sent to the monitor, with its code mapped by
									// transformErrorCode. A success clears the monitor's note for
									// this uuid. The result itself passes through unchanged.
									if (result.code != UpLoadErrorCode.SUCCESS.getCode()) {
										IMLogDelegate.getLogInstance().uploadFileFailed(message.imMessage.uuid, ImMessageJsonUtils.getUploadFileInfo(message.imMessage, result));
										MonitorManager.getInstance().updateFileUploadFailedInfo(message.imMessage.uuid, transformErrorCode(result.code), result.content);
									} else {
										IMLogDelegate.getLogInstance().uploadFileSuccess(message.imMessage.uuid, ImMessageJsonUtils.getUploadFileInfo(message.imMessage, result));
										MonitorManager.getInstance().removeMessageNote(message.imMessage.uuid);
									}
									return result;
								}
							});
					message.listener.finish(upload);
					// Cleared before the recursive call, otherwise the guard above would stop the
					// next item from being taken.
					isUploading = false;
					startUpload();
				}
			}
		}

	/**
	 * Maps upload codes to monitor codes: -5 (IO_EXCEPTION) becomes UPLOAD_FILE_ERROR and -4
	 * (UPLOAD_FAILED) becomes UPLOAD_FILE_RESPONSE_ERROR. Every other code, for example -1 or -7,
	 * falls through to NOT_FIND_UPLOAD_FILE.
	 */
	private int transformErrorCode(int code) {
		switch (code) {
			case -5:
				return IMErrorCode.UPLOAD_FILE_ERROR.code;
			case -4:
				return IMErrorCode.UPLOAD_FILE_RESPONSE_ERROR.code;
		}
		return IMErrorCode.NOT_FIND_UPLOAD_FILE.code;
	}

    /**
     * 将文件上传到tfs
     * @param file 文件
     * @return 文件key
     */
	    private Observable<UploadFileResponse> upload2TFS(final File file, final ImMessage imMessage) {
	        LogUtils.log2File(TAG, "upload2TFS... file" + file);

				ImFileUploadProvider uploadProvider = ConsultImClient.get().getFileUploadService();
				// Without a registered provider nothing is uploaded, and the caller gets
				// NOT_ADD_UPLOAD_FUNCTION (-7) below.
				if (uploadProvider != null) {
					return uploadProvider.uploadFile(file, imMessage)
											.map(new Function<UploadFileResponse, UploadFileResponse>() {
										      @Override
										      public UploadFileResponse apply(UploadFileResponse response) throws Exception {
											        // The key is trimmed whatever the code is. A null
											        // response becomes UNKNOW_ERROR (-6), so later steps
											        // can always read code and content.
											        if(response != null) {
												          if(!TextUtils.isEmpty(response.content)) {
													            response.content = response.content.trim();
													        }
											        } else {
												        response = new UploadFileResponse(UpLoadErrorCode.UNKNOW_ERROR.getCode(), UpLoadErrorCode.UNKNOW_ERROR.getReason());
												      }
                              return response;
                            }
                        });
            }

				return Observable.just(new UploadFileResponse(UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getCode(), UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getReason()));
	    }
	
     /**
      * Same as upload2TFS but uses the provider's image-with-zip upload, and trims the content
      * only when the code is 0.
      */
     private Observable<UploadFileResponse> uploadImage2TFS(final File file, final ImMessage imMessage) {
				LogUtils.log2File(TAG, "upload2TFS... file" + file);

				ImFileUploadProvider uploadProvider = ConsultImClient.get().getFileUploadService();
				if (uploadProvider != null) {
					return uploadProvider.uploadImageFileWithZip(file, imMessage)
							.map(new Function<UploadFileResponse, UploadFileResponse>() {
								@Override
								public UploadFileResponse apply(UploadFileResponse response) throws Exception {
									if(response != null) {
										if(response.code == 0) {
											if(!TextUtils.isEmpty(response.content)) {
												response.content = response.content.trim();
											}
									    }
									} else {
										response = new UploadFileResponse(UpLoadErrorCode.UNKNOW_ERROR.getCode(), UpLoadErrorCode.UNKNOW_ERROR.getReason());
									}
									return response;
								}
							});
		    }

				return Observable.just(new UploadFileResponse(UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getCode(), UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getReason()));
	    }

	    public Observable<UploadFileResponse> tfsUploadFile(@NonNull final ImMessage imMessage) {
		      IMLogDelegate.getLogInstance().uploadFile(imMessage.uuid, ImMessageJsonUtils.getUploadFileInfo(imMessage, null));
	        LogUtils.log2File(TAG, "tfsUploadFile msgType=" + imMessage.msgType + " , imageUrl = " + imMessage.msgImgUrl + " , audioUrl = " + imMessage.msgAudioUrl);
	        try {
	            // Image and audio take their local path from msgImgUrl or msgAudioUrl, and video
	            // is handed to TFSVideoUpload. Any other type needs no file and gets SUCCESS (0)
	            // at once.
	            if(imMessage.msgType == 3){
	                return getTfsUploadObservable(imMessage.msgImgUrl, imMessage.uuid, imMessage.msgType, imMessage);
	            } else if(imMessage.msgType == 2) {
	                return getTfsUploadObservable(imMessage.msgAudioUrl, imMessage.uuid, imMessage.msgType, imMessage);
              } else if(imMessage.msgType == 5) {
                  return TFSVideoUpload.getInstance().uploadVideo(imMessage);
	        } else {
                return Observable.just(new UploadFileResponse(UpLoadErrorCode.SUCCESS.getCode(), UpLoadErrorCode.SUCCESS.getReason()));
	        }
	        } catch (Exception e) {
	            // Only exceptions thrown while building the Observable land here and become
	            // UNKNOW_ERROR; errors raised later inside the stream are not caught by this
	            // block.
	            LogUtils.log2File(TAG, e.toString());
	            e.toString();
                return Observable.just(new UploadFileResponse(UpLoadErrorCode.UNKNOW_ERROR.getCode(), UpLoadErrorCode.UNKNOW_ERROR.getReason()));
	        }
	    }

    /**
     * An empty url gives NOT_FOUND_FILE (-1). Type 3 takes the compressed image path, and every
     * other type takes the plain one.
     */
    public Observable<UploadFileResponse> tfsUploadImageFile(String url, int msgType, ImMessage imMessage) {
        if (TextUtils.isEmpty(url)) {
            return Observable.just(new UploadFileResponse(UpLoadErrorCode.NOT_FOUND_FILE.getCode(), UpLoadErrorCode.NOT_FOUND_FILE.getReason()));
        }

        File file = new File(url);
        if(3 == msgType) {
            return uploadImage2TFS(file, imMessage);
        } else {
            return upload2TFS(file, imMessage);
        }
    }

    /**
     * 通过tfs,上传文件到远程服务器
     */
    private Observable<UploadFileResponse> getTfsUploadObservable(final String url, final String uuid, final int type, final ImMessage imMessageToSend) {
        LogUtils.log2File(TAG, "tfsUploadFile url=" + url + ",----uuid=" + uuid + ",----type=" + type);
        if (TextUtils.isEmpty(url)) {
            return Observable.just(new UploadFileResponse(UpLoadErrorCode.NOT_FOUND_FILE.getCode(), UpLoadErrorCode.NOT_FOUND_FILE.getReason()));
        }else if (url.startsWith("tfs://")) {

            return Observable.just(new UploadFileResponse(UpLoadErrorCode.SUCCESS.getCode(), url.substring(6)));
        }

        File file = new File(url);
        String path = file.getPath();
        return tfsUploadImageFile(path, type, imMessageToSend)
                .map(new Function<UploadFileResponse, UploadFileResponse>() {
                    @Override
                    public UploadFileResponse apply(UploadFileResponse result) throws Exception {
                        if(result.code == 0
		                            && !TextUtils.isEmpty(result.content)){
                            IMessageSendDao messageDao = RoomDatabase.getMessageSendDaoFact();
                            MessageSend message = messageDao.getMessageImByUUid(uuid);
                            if (type == 3) {
                                message.setMsgImgUrl("tfs://" + result.content);
                            } else if (type == 2) {
                                message.setMsgAudioUrl("tfs://" + result.content);
                            }
                            messageDao.update(message);
                        }else {
                            // Failures are logged as a send-step error, and also as a send action
                            // when the log channel is SKYWALKING.
                            if (IMLogDelegate.getLogInstance().getChannelId() == IMLogChannel.SKYWALKING) {
                                ImMessageSenderLog.onMessageSendAction(imMessageToSend, "send_step_error", "errorMsg:Upload file error！！ " + "code = " + result.code + " , reason = " + result.content);
                            }
                            IMLogDelegate.getLogInstance().uploadFileFailed(imMessageToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(imMessageToSend, "send_step_error", "errorMsg:Upload file error！！ " + "code = " + result.code + " , reason = " + result.content));
                        }
                        LogUtils.log2File(TAG, "getTfsUploadObservable upload2TFS callback tfs remoteFileName=" + result.content);
                        return result;
                    }
                });
    }

    public void tfsUploadFile(TFSUploadMessage message) {
			// Messages that need no file skip the queue, and their listener gets an immediate
			// SUCCESS Observable.
			if (isNeedUpload(message.imMessage)) {
				uploadTaskList.add(message);
				startUpload();
			} else {
				message.listener.finish(Observable.just(new UploadFileResponse(UpLoadErrorCode.SUCCESS.getCode(), UpLoadErrorCode.SUCCESS.getReason())));
			}
        }
    }
