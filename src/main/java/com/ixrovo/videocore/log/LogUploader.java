/*
 * Turns player and network events into playback log records and passes each one to the shared
 * LogWriterHelper. The constructor stores the session identifiers, builds a heartbeat model,
 * registers a connectivity receiver, uploads leftover data and starts the heartbeat; release
 * undoes this in reverse and uploads what remains. uploadLogPlayerStatus branches on a reason
 * code, and several codes pair up through shared fields: 9 and 14 set the segment start that 3 and
 * 11 measure against, 4 and 5 bracket a buffering span, and 6 and 15 bracket a network outage. The
 * receiver drives 6 and 15 through the isNetBad flag.
 */
package com.ixrovo.videocore.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixrovo.videocore.bridge.UserInfoConfig;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.videocore.log.Model.VideoLogModel;
import com.ixrovo.videocore.log.Utils.AppHelperUtil;
import com.ixrovo.videocore.log.Utils.LogWriterHelper;
import com.ixrovo.videocore.log.Utils.UploadUtil;

public class LogUploader implements ILogUploader {
    private Context mContext;
    private String mPullUrl;
    private String mVideoType;
    private String mPageSource;
    private String mTimeCode;
    private String mVideoId;
    private String mRoomId;
    private String mInfoId;
    private String mUserId;
    private String mVersionName;
    private long vendor;
    private static final String MY_TAG = "LogUploader";
    //用于记录产生上报日志的模型
    private VideoLogModel mPlayModel,
                          mFirstFrameModel,
                          mPlayBlockStart,
                          mPlayBlockEnd,
                          mNetBlockModel,
                          mPlayEndModel,
                          mFirstPackageModel;

    /**
     * Heartbeat model built with reason 7; it stays null when the constructor gets no context,
     * which setPullSpeed checks before writing.
     */
    private VideoLogModel mHeartBeart;
    //网络状态广播接收者
    private ConnectionChangeReceiver mReceiver;
    //播放开始时间
    public long playStartTime;
    //网络中断开始时间
    public long netBlockStartTime;
    //是否处于网络中断状态
    private boolean isNetBad = false;

    /**
     * 在线视频播放日志上传功能类.
     */
    public LogUploader(Context context, String videoType, String pageSource, String timeCode, String videoId, String roomId, String infoId, String userId, String pullUrl, String versionName, long vendor) {
        mContext = context;
        mVideoType = videoType;
        mPageSource = pageSource;
        mTimeCode = timeCode;
        mVideoId = videoId;
        mRoomId = roomId;
        mInfoId = infoId;
        mUserId = userId;
        mPullUrl = pullUrl;
        mVersionName = versionName;
        this.vendor = vendor;
        // The fields are assigned first because getUserId, called while building the heartbeat
        // model, reads mUserId.
        if(null != context){
            // 7: 心跳日志
            mHeartBeart = new VideoLogModel(context,
                    7, videoType, pageSource, timeCode, videoId, roomId, infoId, getUserId(), mPullUrl, mVersionName, vendor);
        }
        // From here on, connectivity broadcasts can call uploadLogPlayerStatus until release
        // unregisters the receiver; without a context nothing is registered.
        registerReceiver();
        // Runs before the heartbeat starts and is reached even when mContext is null.
        UploadUtil.getInstance().uploadLastLogData(mContext);
        //启动心跳日志
        LogWriterHelper.getInstance().startHeartBeat(mHeartBeart);
    }

    /**
     * Replaces mUserId with the id from UserInfoConfig when it is empty or equals INVALID_USER_ID
     * as text, comparing case-insensitively. The result is cached in the field, so once a valid id
     * is stored, later calls skip the lookup.
     */
    private String getUserId(){
        if(TextUtils.isEmpty(mUserId) || mUserId.equalsIgnoreCase(String.valueOf(UserInfoConfig.INVALID_USER_ID))){
            mUserId = String.valueOf(UserInfoConfig.getInstance().getUserId());
        }
        return mUserId;
    }

    /**
     * 无网络时记录网络中断，并设置中断标识.
     */
    private void isNetError(){
        // Reports reason 6 only when entering the offline state: isNetBad blocks repeats, so a
        // burst of disconnect broadcasts records a single outage start. The network type is
        // checked again here, so a broadcast alone cannot set the flag.
        if(null != mContext){
            // 0: 无网络；6: 网络中断
            if (!isNetBad && AppHelperUtil.getNetWorkType(mContext) == 0){
                uploadLogPlayerStatus(6);
                isNetBad = true;
            }
        }
        return;
    }

    /**
     * 配合isNetError使用，之前处于中断状态且网络恢复时，上报网络恢复日志.
     */
    private void isNetOK(){
        // Fires reason 15 only after isNetError has set isNetBad, so a recovery with no earlier
        // outage logs nothing. Reason 15 measures from the netBlockStartTime that reason 6 stored.
        if(null != mContext){
            // 15: 网络恢复
            if(isNetBad && AppHelperUtil.getNetWorkType(mContext) != 0){
                uploadLogPlayerStatus(15);
                isNetBad = false;
            }
        }
    }
    /**
     * A non-static inner class, so it can call the outer helpers and share isNetBad. The device
     * counts as offline when both mobile and Wi-Fi are missing or disconnected, or when no
     * ConnectivityManager is available.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityMgr == null) {
                isNetError();
                return;
            }
            NetworkInfo mobNetInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // wifi info
            NetworkInfo wifiNetInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo counts as disconnected.
            boolean mobIsNull = mobNetInfo == null ? true : !mobNetInfo.isConnected();
            boolean wifiIsNull = wifiNetInfo == null ? true : !wifiNetInfo.isConnected();
            if(mobIsNull && wifiIsNull){
                isNetError();
            } else {
                isNetOK();
            }
        }
    }
    /**
     * Any exception during registration is swallowed, so construction never fails here; without a
     * context mReceiver stays null.
     */
    private void registerReceiver(){
    	if(mContext == null){
    		return;
    	}
        try {
        	IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mReceiver = new ConnectionChangeReceiver();
            mContext.registerReceiver(mReceiver, intentFilter);
		} catch (Exception e) {
		}
    }

    private void unregisterReceiver(){
    	if(mContext == null){
    		return;
    	}
		try {
			// Android throws IllegalArgumentException when asked to unregister a receiver that is
			// not registered; swallowing it means a second release, or one after a failed
			// registration, does not throw from here.
			mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
    }
    
    /**
     * The heartbeat stops first, then the receiver is removed so no more connectivity-driven
     * entries arrive, and only then is the remaining log data uploaded.
     */
    @Override
    public void release(){
        //停止心跳日志执行
        LogWriterHelper.getInstance().shutDownHeartBeat();
    	unregisterReceiver();
        //上传闭包日志
        UploadUtil.getInstance().uploadLogData(mContext);
    }

    @Override
    public void setPullSpeed(long speed){
        // The heartbeat model exists only when the constructor got a non-null context; without
        // it the speed is dropped.
        if (null != mHeartBeart) {
            mHeartBeart.pullSpeed = speed;
        }
    }

    @Override
    public void uploadLogPlayerStatus(int logReason){
        LogUtils.i("产生日志：" + logReason + " UserID: " + getUserId());
    	// The log line above still runs without a context, but no code builds or writes anything
    	// past this point, not even 14 or 6.
    	if(mContext == null){
    		return;
    	}
        // 1: 首包到达
        if(1 == logReason){
            LogUtils.i("首包到达: " + System.currentTimeMillis());
            mFirstPackageModel = new VideoLogModel(mContext, logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId,
                    getUserId(), mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(mFirstPackageModel);
        // 2: 首帧到达
        }  else if(2 == logReason){
            LogUtils.i("首帧到达: " + System.currentTimeMillis());
            mFirstFrameModel = new VideoLogModel(mContext, logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId,
                    getUserId(), mPullUrl, mVersionName, vendor);
            // The first-frame delay is this model's genTime minus the play model's genTime; for
            // example, a play model at 1000 and a first frame at 1800 give 800. With no earlier
            // reason 9, or a play genTime of 0, the field keeps the value VideoLogModel gives it
            // and is then clamped at 0.
            if(null != mPlayModel){
                if(0 != mPlayModel.genTime){
                    mFirstFrameModel.firstPicDuration = mFirstFrameModel.genTime - mPlayModel.genTime;
                }
            }
            if(0 > mFirstFrameModel.firstPicDuration){
                mFirstFrameModel.firstPicDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mFirstFrameModel);
        // 9: 开始播放
        } else if(9 == logReason){
            mPlayModel = new VideoLogModel(mContext, logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId,
                    getUserId(), mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(mPlayModel);
            // Taken after the write and from the wall clock rather than mPlayModel.genTime, this
            // marks the start of the segment that codes 3 and 11 measure.
            playStartTime = System.currentTimeMillis();
        // 14: 重新计算播放开始时间
        } else if(14 == logReason){
            // Restarts the segment without writing a record.
            playStartTime = System.currentTimeMillis();
            LogUtils.i("当前开始播放时间：" + playStartTime);
        // 4: 缓冲开始
        } else if (4 == logReason) {
            mPlayBlockStart = new VideoLogModel(mContext,
                    logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, getUserId(), mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(mPlayBlockStart);
        // 5: 缓冲结束
        } else if (5 == logReason) {
            mPlayBlockEnd = new VideoLogModel(mContext,
                    logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, getUserId(), mPullUrl, mVersionName, vendor);
            // Pairs this end with the last reason 4. A start genTime of 0 means that start was
            // already used, here or by reason 3, so the start is set to the end time and the
            // duration is 0. For example, a start at 5000 and an end at 5600 give 600, and a
            // second 5 with no new 4 gives 0.
            if (null != mPlayBlockStart) {
                if (0 == mPlayBlockStart.genTime) {
                    mPlayBlockStart.genTime = mPlayBlockEnd.genTime;
                }
                mPlayBlockEnd.bufferDuration = mPlayBlockEnd.genTime
                        - mPlayBlockStart.genTime;
                // Marking the start as used stops a later end with no new start from measuring
                // against it again.
                mPlayBlockStart.genTime = 0;
            } else {
                mPlayBlockEnd.bufferDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mPlayBlockEnd);
        } 
        // 12: 下载速度
        else if(12 == logReason){
            // setPullSpeed only sets the heartbeat model, so this record carries no speed from
            // that call.
            LogWriterHelper.getInstance().write2LogData(
            		new VideoLogModel(mContext, logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, getUserId(), mPullUrl, mVersionName, vendor));
        // 3: 播放结束
        } else if(3 == logReason){
            // Ending playback also uses up any pending buffering start, so a later reason 5 gets a
            // duration of 0.
            if(null != mPlayBlockStart){
                mPlayBlockStart.genTime = 0;
            }
            LogUtils.i("视频结束,计算开始时间:" + playStartTime);
            mPlayEndModel = new VideoLogModel(mContext,
                    logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, getUserId(), mPullUrl, mVersionName, vendor);
            // Played time is now minus segment start, clamped at 0, and 0 when no segment has
            // started; for example, start 2000 and end 9000 give 7000.
            mPlayEndModel.playStartTime = playStartTime;
            mPlayEndModel.playDuration = mPlayEndModel.genTime - mPlayEndModel.playStartTime;
            if(0 > mPlayEndModel.playDuration || 0 == playStartTime){
                mPlayEndModel.playDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mPlayEndModel);
        // 11: 暂停
        } else if(11 == logReason){
            LogUtils.i("视频暂停,计算开始时间:" + playStartTime);
            mPlayEndModel = new VideoLogModel(mContext,
                    logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, getUserId(), mPullUrl, mVersionName, vendor);
            // Computed the same way as for reason 3 and clamped at 0. After the write, the segment
            // start moves to now, so the next pause or end measures from this pause. For example,
            // with a start at 2000, pauses at 7000 and 12000 each log 5000.
            mPlayEndModel.playStartTime = playStartTime;
            mPlayEndModel.playDuration = mPlayEndModel.genTime - mPlayEndModel.playStartTime;
            if(0 > mPlayEndModel.playDuration){
                mPlayEndModel.playDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mPlayEndModel);
            playStartTime = System.currentTimeMillis();
        // 6: 网络中断
        } else if(6 == logReason){
            LogUtils.i("网络中断：" + System.currentTimeMillis());
            // Only the outage start is stored; reason 15 writes the record for the whole span.
            netBlockStartTime = System.currentTimeMillis();
        // 15: 网络恢复
        } else if(15 == logReason){
            // The outage span is the recovery genTime minus the stored start, clamped at 0; for
            // example, 3000 to 8000 gives 5000. netBlockStartTime is not reset, so a 15 with no
            // new 6 measures from the earlier start.
            mNetBlockModel = new VideoLogModel(mContext, logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, getUserId(), mPullUrl, mVersionName, vendor);
            mNetBlockModel.netBlockStartTime = netBlockStartTime;
            mNetBlockModel.abortDuration = mNetBlockModel.genTime - mNetBlockModel.netBlockStartTime;
            if(0 > mNetBlockModel.abortDuration){
                mNetBlockModel.abortDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mNetBlockModel);
        }
        else {
            // All other codes, such as 7 and 8, get a plain record with no derived fields.
            LogWriterHelper.getInstance().write2LogData(
                    new VideoLogModel(mContext, logReason, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId,
                    		mInfoId, getUserId(), mPullUrl, mVersionName, vendor));
        }
    }
}
