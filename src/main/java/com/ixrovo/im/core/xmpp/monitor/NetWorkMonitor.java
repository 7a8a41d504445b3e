/*
 * Samples whether the device is connected every five seconds into a time-ordered map of at most 36
 * entries, which is 180 seconds of history. It uses that history to judge whether a message had
 * network while it was being sent. hasNetWork looks up each recorded send time of the message,
 * finds the sample covering that time and takes a majority vote. init(Context) must run first,
 * since the connectivity check needs the context; clear() stops the timer and empties the history.
 */
package com.ixrovo.im.core.xmpp.monitor;

import android.content.Context;

import com.ixrovo.support.util.NetworkUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来记录网络状态信息
 */
@Instrumented
public class NetWorkMonitor {
    private static volatile NetWorkMonitor instance;

    /**
     * 按时间点记录的网络状态信息，最多保留capacity条
     */
    private final ConcurrentSkipListMap<Long, Boolean> netWorkStateMap;
    /**
     * 定时器引用
     */
    private Disposable intervalDisposable;

    private Context mContext;

    public static NetWorkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitor.class) {
                if (instance == null) {
                    instance = new NetWorkMonitor();
                }
            }
        }
        return instance;
    }

    private int capacity = 36;

    public NetWorkMonitor() {
        netWorkStateMap = new ConcurrentSkipListMap<>();
    }

    /**
     * Used when a time lies past every sample; it returns the newest sample's value.
     */
    private Boolean getLastValue() {
        // 还没有记录时默认有网络
        if (netWorkStateMap.isEmpty()) {
            return true;
        }
        Long lastKey = netWorkStateMap.lastKey();
        if (netWorkStateMap.get(lastKey) != null) {
            return netWorkStateMap.get(lastKey);
        }
        return true;
    }

    /**
     * 5秒网络状态记录一次
     */
    private void periodRecordNetworkState() {
        // interval emits at once and then every five seconds, on RxJava's computation scheduler by
        // default. An error ends the stream, so the error handler records one last sample and no
        // more follow.
        intervalDisposable = Observable.interval(0L, 5L, TimeUnit.SECONDS).subscribe(
                aLong -> updateStateInfo(System.currentTimeMillis(), getLatestNetWorkState()),
                throwable -> updateStateInfo(System.currentTimeMillis(), getLatestNetWorkState())
        );
    }

    public synchronized void clear() {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        netWorkStateMap.clear();
    }

    public synchronized String getErrorInfo() {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("code", IMErrorCode.NO_NETWORK.code);
            errorJson.put("reason", IMErrorCode.NO_NETWORK.reason);
            return JSONObjectInstrumentation.toString(errorJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return JSONObjectInstrumentation.toString(errorJson);
        }
    }

    public Boolean getLatestNetWorkState() {
        return NetworkUtil.isNetworkConnected(mContext);
    }

    /**
     * 获取当前网络详细信息
     */
    public String getNetWorkInfo() {
        JSONObject netInfo = new JSONObject();
        if (mContext != null) {
            try {
                netInfo.put("type", NetworkUtil.getNetworkType(mContext));
                netInfo.put("state", NetworkUtil.isNetworkConnected(mContext));
                return JSONObjectInstrumentation.toString(netInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                return JSONObjectInstrumentation.toString(netInfo);
            }
        }
        return JSONObjectInstrumentation.toString(netInfo);
    }

    public synchronized Boolean getSpecificNetWorkState(long timeStamp) {
        // Walks the samples oldest first and returns the first one whose time plus five seconds is
        // after timeStamp. With samples at 1000, 6000 and 11000, a timeStamp of 7000 fails the
        // first (limit 6000) and passes the second (limit 11000), giving the sample at 6000. A
        // timeStamp of 500 gives the first sample, and 20000 matches none and falls back to the
        // newest.
        Iterator<Map.Entry<Long, Boolean>> iterator = netWorkStateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Boolean> entry = iterator.next();
            if (timeStamp == entry.getKey() || (timeStamp < entry.getKey() + 5 * 1000)) { //timeStamp 早于该记录时间点加5秒
                return entry.getValue();
            }
        }
        return getLastValue();
    }

    /**
     * 根据消息每次发送时间点的网络状态，判断发送过程中网络是否正常
     */
    public synchronized Boolean hasNetWork(String clientId) {
        List<Long> allSendTime = MessageSendTimeNoteManager.getInstance().getMessageAllSendTime(clientId);
        // Each recorded send time gets one vote, and ties count as network present, so two online
        // and two offline attempts return true. With no recorded times, the live connectivity
        // check decides instead.
        if (allSendTime != null && allSendTime.size() > 0) {
            int trueCount = 0, falseCount = 0;
            for (Long time : allSendTime) {
                if (getSpecificNetWorkState(time)) {
                    trueCount++;
                } else {
                    falseCount++;
                }
            }
            return trueCount < falseCount ? false : true;
        }
        return getLatestNetWorkState();
    }

    public void init(Context context) {
        // The context is stored before clear() and the timer start, because the first tick runs
        // immediately and reads it.
        mContext = context;
        clear();
        periodRecordNetworkState();
    }

    /**
     * 5秒记录一次网络状态信息
     *
     * @param networkState 网络是否连接
     */
    public synchronized void updateStateInfo(Long currentTime, boolean networkState) {
        // When full, the entry with the smallest time is dropped before the put, so the size stays
        // at 36 at most.
        if (netWorkStateMap.size() >= capacity) {
            netWorkStateMap.pollFirstEntry();
        }
        netWorkStateMap.put(currentTime, networkState);
    }
}
