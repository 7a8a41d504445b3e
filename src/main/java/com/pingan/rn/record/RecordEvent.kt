/*
 * Turns integer status messages from the recorder into React Native device events. The value of
 * msg.what picks the case: 0 marks a start, 3 is a progress tick with metering in arg1, 1 is a
 * finish with the file path in obj, and the listed negative codes are errors. An atomic isFinish
 * latch makes the first finishing event end the session, after which all progress and finish
 * events are dropped until update() re-arms it. startTime is shared between elapsed-time reporting
 * and the finish reset.
 */
package com.pingan.rn.record

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixrovo.component.log.AppLogger
import com.pingan.rn.ext.RNResponseMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * JavaScript must subscribe to these names: finish events carry "result" and "status", progress
 * events carry "currentMetering" and "currentTime".
 */
const val EVENT_NAME_FINISH = "AudioRecorderDidFinishRecordingNotification"
const val EVENT_NAME_PROGRESS = "AudioRecorderProgressUpdateNotification"

class RecordEvent(looper: Looper) : Handler(looper) {

    /**
     * Start time of the session in epoch milliseconds; 0 means not yet started.
     */
    var startTime = 0L
    var appContext: ReactApplicationContext? = null

    var isFinish = AtomicBoolean(false)

    private fun checkRecordFile(rPath: String?): String {
        if (rPath != null && rPath.isNotEmpty() && !rPath.startsWith("file://")) {
            return "file://$rPath"
        }
        return rPath ?: ""
    }

    /**
     * 录音中都更新音频时间
     */
    private fun getRecordTime(): Int {
        // A progress tick that arrives before any start message, or after a finish reset, starts
        // the clock here, so its first reported time is 0.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        // Elapsed milliseconds narrowed to Int, which wraps only after about 24.8 days.
        return (System.currentTimeMillis() - startTime).toInt()
    }

    /**
     * 更新音频时间
     */
    private fun initRecordTime() {
        startTime = System.currentTimeMillis()
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                //录音中
                initRecordTime()
                postRecordingEvent(0, 0)
            }
            1 -> {//录音完成
                // Code 0 makes the status "OK", and msg.obj's string form becomes the result path.
                postRecordFinishEvent(0, msg.obj?.toString())
            }
            3 -> {//录音中
                // arg1 carries the metering level, and time is measured from the start message.
                postRecordingEvent(msg.arg1, getRecordTime())
            }
            -1,
            -2,
            -3,
            -4,
            -5,
            -7 -> {
                //errorCode错误信息
                postRecordFinishEvent(msg.what)
            }
            -8 -> {
                //不标记录音结束
                postRecordFinishEvent(msg.what, setFinish = false)
            }
            else -> {//其他异常
                // Any other code, such as 2 or -6, is reported as -100 with status ERROR; all
                // error cases send an empty result because recordPath defaults to "".
                postRecordFinishEvent(-100)
            }
        }

    }

    private fun postRecordingEvent(metering: Int, time: Int) {
        // Progress ticks are dropped once the session has finished.
        if (isFinish.get()) {
            return
        }
        // Until update() supplies a context, events are silently skipped.
        appContext?.apply {
            try {
                AppLogger.tag("rnrecord").e("postRecordingEvent,currentMetering=$metering,currentTime=$time")
                // Milliseconds become whole seconds by integer division, e.g. 2500 ms becomes 2.
                this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    ?.emit(
                        EVENT_NAME_PROGRESS,
                        RNResponseMap.newOne()
                            .putInt("currentMetering", metering)
                            .putInt("currentTime", time / 1000)
                            .builder()
                    )
            } catch (e: Throwable) {
            }
        }
    }

    private fun postRecordFinishEvent(errorCode: Int, recordPath: String? = "", setFinish: Boolean = true) {
        AppLogger.tag("rnrecord").e("postRecordFinishEvent,isFinish=${isFinish.get()}")
        // Only the first finishing event of a session reaches JavaScript.
        if (isFinish.get()) {
            return
        }
        val status = if (errorCode == 0) {
            "OK"
        } else {
            "ERROR"
        }
        // Code -8 passes false here: JavaScript receives an ERROR event, but the latch and
        // startTime are left alone, so later progress and finish events still go through.
        if (setFinish) {
            isFinish.set(true)
            // Clearing startTime lets the next session's clock restart from its own start message.
            startTime = 0L
        }
        appContext?.apply {
            try {
                AppLogger.tag("rnrecord")
                    .e("postRecordFinishEvent,errorCode=$errorCode,startTime=$startTime,isFinish=${isFinish.get()}")

                this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    ?.emit(
                        EVENT_NAME_FINISH,
                        RNResponseMap.newOne()
                            .putString("result", checkRecordFile(recordPath))
                            .putString("status", status)
                            .builder()
                    )
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * The module calls this before every prepare, so each new session can emit events again.
     */
    fun update(appContext: ReactApplicationContext) {
        this.appContext = appContext
        isFinish.set(false)
        AppLogger.tag("rnrecord").e("init and update")
    }
}
