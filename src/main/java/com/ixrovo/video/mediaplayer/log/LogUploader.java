/*
 * Turns player state codes into VideoLogModel records and hands them to LogWriterHelper, working
 * out the time between paired events: start to first frame, stall start to stall end, play start
 * to end or pause, and network loss to recovery. The constructor builds a heartbeat model,
 * registers a connectivity receiver, asks UploadUtil to send earlier log data and starts the
 * heartbeat. release stops the heartbeat, unregisters the receiver and sends the remaining data.
 * The receiver reports network changes through uploadLogPlayerStatus with codes 6 and 15. Timing
 * values sit in fields shared between calls, so each result depends on the order in which states
 * arrive.
 */
package com.ixrovo.video.mediaplayer.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrovo.videocore.log.ILogUploader;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.video.mediaplayer.log.Model.VideoLogModel;
import com.ixrovo.video.mediaplayer.log.Utils.AppHelperUtil;
import com.ixrovo.video.mediaplayer.log.Utils.LogWriterHelper;
import com.ixrovo.video.mediaplayer.log.Utils.UploadUtil;

import framework.internal.logging.base.Logger;

/**
 * 视频日志上报
 */
public class LogUploader implements ILogUploader
{
    private static final String MY_TAG = "LogUploader";

    /**
     * May be null; then no heartbeat model is built, no receiver is registered and
     * uploadLogPlayerStatus writes nothing.
     */
    private Context mContext;
    private String mVideoType;     //视频类型
    private String mPageSource;    //页面来源
    private String mTimeCode;      //课程表ID
    private String mVideoId;       //视频ID
    private String mUserId;        //用户ID
    private String mPullUrl;       //拉流地址
    private String mVersionName;   //app版本号
    private String mRoomId;        //房间ID
    private String mInfoId;        //公告ID
    /**
     * Passed unchanged into every VideoLogModel built here, along with the string fields above.
     */
    private long   vendor;         //供应商

    //----------------------------------不同状态的日志------------------------------------------------

    //心跳
    private VideoLogModel mHeartBeart;

    //开始播放时间 monitor
    private VideoLogModel mPlayModel;

    //首帧日志
    private VideoLogModel mFirstFrameModel;

    //播放结束时间
    private VideoLogModel mPlayEndModel;

    //首包
    private VideoLogModel mFirstPackageModel;

    //卡顿开始
    private VideoLogModel mPlayBlockStart;

    //卡顿结束
    private VideoLogModel mPlayBlockEnd;

    //网络中断
    private VideoLogModel mNetBlockModel;

    //网络是否中断
    private boolean isNetBad = false;

    //网络状态改变监听器
    private ConnectionChangeReceiver mReceiver;
    
    //开始播放时间
    public long playStartTime;

    //开始中断时间
    public long netBlockStartTime;


    /**
     * The last three calls run even when context is null; mHeartBeart then stays null and is
     * passed to startHeartBeat as it is.
     */
    public LogUploader(Context context, String mVideoType, String mPageSource, String mTimeCode, String mVideoId, String roomId, String infoId, String mUserId, String mPullUrl, String mVersionName, long vendor)
    {
        this.mContext = context;
        this.mVideoType = mVideoType;
        this.mPageSource = mPageSource;
        this.mTimeCode = mTimeCode;
        this.mVideoId = mVideoId;
        this.mRoomId = roomId;
        this.mInfoId = infoId;
        this.mUserId = mUserId;
        this.mPullUrl = mPullUrl;
        this.mVersionName = mVersionName;
        this.vendor = vendor;

        // 心跳信息
        if (context != null)
        {
            // Code 7 is used only for this heartbeat model, which lives as long as the uploader
            // and also carries the value set through setPullSpeed.
            this.mHeartBeart = new VideoLogModel(context, 7, mVideoType, mPageSource,
                    mTimeCode, mVideoId, roomId, infoId, mUserId, mPullUrl, mVersionName, vendor);
        }

        //初始化网络监听器
        registerReceiver();

        //启动日志数据扫描发送
        UploadUtil.getInstance().uploadLastLogData(mContext);

        //启动心跳
        LogWriterHelper.getInstance().startHeartBeat(this.mHeartBeart);
    }

    /**
     * The isNetBad flag turns repeated disconnect broadcasts into a single report. Both the
     * receiver's check and AppHelperUtil.getNetWorkType returning 0 must agree before code 6 is
     * sent.
     */
    private void isNetError()
    {
        //网络异常提醒
        if (mContext != null && !isNetBad && AppHelperUtil.getNetWorkType(mContext) == 0)
        {
            //网络中断时记录下日志
            uploadLogPlayerStatus(6);
            // Set after the call so the next isNetOK sees the loss. Code 6 only stores
            // netBlockStartTime and writes no record.
            isNetBad = true;
        }
    }

    /**
     * Runs only after isNetError has set isNetBad, so a recovery record always follows a recorded
     * loss.
     */
    private void isNetOK()
    {
        if (mContext != null && isNetBad && AppHelperUtil.getNetWorkType(mContext) != 0)
        {
            // Code 15 writes the record whose abortDuration is measured from the netBlockStartTime
            // set by code 6.
            uploadLogPlayerStatus(15);
            isNetBad = false;
        }
    }


    @Override
    public void setPullSpeed(long pullSpeed)
    {
        if (this.mHeartBeart != null)
        {
            // Only the heartbeat model gets the pull speed; event records built in
            // uploadLogPlayerStatus do not carry it.
            this.mHeartBeart.pullSpeed = pullSpeed;
        }
    }

    @Override
    public void uploadLogPlayerStatus(int curPlayState)
    {
        Logger.log(MY_TAG, "产生日志：" + curPlayState + " UserID: " + mUserId);
        // Every branch below builds models from mContext, so with no context nothing is logged or
        // timed.
        if (this.mContext == null)
        {
            return;
        }

        //开始播放
        if (9 == curPlayState)
        {
            // Kept so that a later first frame (code 2) can measure its delay from this model's
            // genTime.
            this.mPlayModel = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(mPlayModel);

            //开始视频播放时间(播放结束时使用)
            playStartTime = System.currentTimeMillis();
            return;
        }

        //重新记录开始播放时间
        if (14 == curPlayState)
        {
            // Moves the start point used by codes 3 and 11 without writing a record.
            playStartTime = System.currentTimeMillis();
            LogUtils.i(MY_TAG,"当前开始播放时间："+ LogUploader.this.playStartTime);
            return;
        }

        //首帧日志
        if (2 == curPlayState)
        {
            LogUtils.i(MY_TAG,"首帧到达: " + System.currentTimeMillis() );
            this.mFirstFrameModel = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            if (this.mPlayModel != null && this.mPlayModel.genTime != 0)
            {
                // For example, a start model genTime of 5000 and a first frame genTime of 5800
                // give a firstPicDuration of 800. Without a start model, or with a zero start
                // genTime, the value is left as the model set it.
                this.mFirstFrameModel.firstPicDuration = this.mFirstFrameModel.genTime - this.mPlayModel.genTime;
            }
            if (0 > this.mFirstFrameModel.firstPicDuration)
            {
                this.mFirstFrameModel.firstPicDuration = 0;
            }

            LogWriterHelper.getInstance().write2LogData(this.mFirstFrameModel);
            return;
        }

        //卡顿开始
        if (4 == curPlayState)
        {
            // Stored so the matching code 5 can compute the stall length from its genTime.
            this.mPlayBlockStart = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(this.mPlayBlockStart);
            return;
        }

        //卡顿结束
        if (5 == curPlayState)
        {
            this.mPlayBlockEnd = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);

            if (this.mPlayBlockStart != null)
            {
                if ( 0 == this.mPlayBlockStart.genTime )
                {
                    // A start whose genTime was cleared, by an earlier stall end or by code 3, is
                    // given the end's own time, so the stall counts as 0.
                    this.mPlayBlockStart.genTime = this.mPlayBlockEnd.genTime;
                }

                // For example, a start genTime of 2000 and an end genTime of 2500 give a
                // bufferDuration of 500.
                this.mPlayBlockEnd.bufferDuration = this.mPlayBlockEnd.genTime - this.mPlayBlockStart.genTime;
                // Clearing the start means a second end with no new start records 0 instead of
                // counting the same stall twice.
                this.mPlayBlockStart.genTime = 0;
            }
            else
            {
                this.mPlayBlockEnd.bufferDuration = 0;
            }

            LogWriterHelper.getInstance().write2LogData(this.mPlayBlockEnd);
            return;
        }

        if (12 == curPlayState)
        {
            // Written as a plain record, the same as the fallback at the end, with no durations
            // computed.
            LogWriterHelper.getInstance().write2LogData(new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource,
                    mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor));
            return;
        }

        //结束播放
        if (3 == curPlayState)
        {
            //播放结束,如果有卡顿开始时间,把卡顿开始时间清零
            if ( this.mPlayBlockStart != null)
            {
                // Clears a stall still open when play ends, so a later code 5 records a duration
                // of 0.
                this.mPlayBlockStart.genTime = 0;
            }

            LogUtils.i(MY_TAG,"视频结束,计算开始时间:"+ LogUploader.this.playStartTime);
            this.mPlayEndModel = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            this.mPlayEndModel.playStartTime = playStartTime;
            // For example, a start time of 10000 and a genTime of 25000 give a playDuration of
            // 15000. Negative results, and any result without a start time, become 0 below.
            this.mPlayEndModel.playDuration = this.mPlayEndModel.genTime - this.mPlayEndModel.playStartTime;
            if ( 0 > this.mPlayEndModel.playDuration || 0 == this.playStartTime )
            {
                this.mPlayEndModel.playDuration = 0;
            }

            LogWriterHelper.getInstance().write2LogData(this.mPlayEndModel);
            return;
        }

        //暂停播放
        if (11 == curPlayState)
        {
            LogUtils.i(MY_TAG,"视频暂停,计算开始时间:"+ LogUploader.this.playStartTime);
            // Reuses mPlayEndModel for pauses. Unlike code 3, a zero playStartTime is not checked
            // here; only negative durations become 0.
            this.mPlayEndModel = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            this.mPlayEndModel.playStartTime = this.playStartTime;
            this.mPlayEndModel.playDuration = this.mPlayEndModel.genTime - this.mPlayEndModel.playStartTime;
            if ( 0 > this.mPlayEndModel.playDuration )
            {
                this.mPlayEndModel.playDuration = 0;
            }

            LogWriterHelper.getInstance().write2LogData(this.mPlayEndModel);
            // Resets the start point, so the next pause or end measures only the time since this
            // pause.
            this.playStartTime = System.currentTimeMillis();
            return;
        }

        //首包到达
        if (1 == curPlayState)
        {
            LogUtils.i(MY_TAG,"首包到达: " + System.currentTimeMillis() );
            this.mFirstPackageModel = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(this.mFirstPackageModel);
            return;
        }

        //网络中断
        if (6 == curPlayState)
        {
            LogUtils.i(MY_TAG,"网络中断：" + System.currentTimeMillis());
            // Only the time is stored; the record is written on recovery, code 15.
            netBlockStartTime = System.currentTimeMillis(); //记录网络中断时间
            return;
        }

        //网络恢复
        if (15 == curPlayState)
        {
            this.mNetBlockModel = new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            this.mNetBlockModel.netBlockStartTime = netBlockStartTime;
            // For example, a loss recorded at 1000 and a recovery genTime of 4000 give an
            // abortDuration of 3000. Negative values become 0 below.
            this.mNetBlockModel.abortDuration = this.mNetBlockModel.genTime - this.mNetBlockModel.netBlockStartTime;
            if ( this.mNetBlockModel.abortDuration < 0)
            {
                this.mNetBlockModel.abortDuration = 0;
            }

            LogWriterHelper.getInstance().write2LogData(this.mNetBlockModel);
            return;
        }

        // Any code not handled above is written as a plain record with no computed durations.
        LogWriterHelper.getInstance().write2LogData(new VideoLogModel(this.mContext, curPlayState, mVideoType, mPageSource,
                mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor));
    }

    private void registerReceiver()
    {
        //注册网络监听广播
        if (this.mContext == null)
        {
            return;
        }

        try
        {
            //注册网络连接监听器
            IntentFilter filter = new IntentFilter();
            // Only connectivity change broadcasts reach mReceiver.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Kept in a field so that unregisterReceiver can later remove this same instance.
            mReceiver = new ConnectionChangeReceiver();
            // Exceptions from registration are caught and ignored, and construction goes on
            // without network change reports.
            this.mContext.registerReceiver(mReceiver, filter);
        }
        catch (Exception e)
        {

        }
    }

    private void unregisterReceiver()
    {
        if (this.mContext == null)
        {
            return;
        }

        try
        {
            // Exceptions, such as one for a receiver that was never registered, are caught and
            // ignored.
            this.mContext.unregisterReceiver(mReceiver);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The final upload runs after the heartbeat has stopped and the receiver has been removed, so
     * no further network reports reach this object.
     */
    @Override
    public void release()
    {
        //关闭心跳
        LogWriterHelper.getInstance().shutDownHeartBeat();
        //注销网络监听器
        unregisterReceiver();
        //最后一刻的日志发出去
        UploadUtil.getInstance().uploadLogData(mContext);
    }

    /**
     * 网络状态改变广播监听
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver
    {
        public ConnectionChangeReceiver()
        {

        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Without a ConnectivityManager the state cannot be read, so it is handled as a loss.
            if (connManager == null)
            {
                isNetError();
                return;
            }

            NetworkInfo mobInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            boolean isMobDisconnected = mobInfo == null || !mobInfo.isConnected();
            boolean isWifiDisconnected = wifiInfo == null || !wifiInfo.isConnected();

            // Counts as connected when either the mobile or the Wi-Fi network is connected; a
            // missing NetworkInfo counts as disconnected.
            if (isMobDisconnected && isWifiDisconnected)
            {
                //网络异常
                isNetError();
            }
            else
            {
                //网络恢复
                isNetOK();
            }
        }
    }
}
