/*
 * Retries XMPP connection and authentication on a background thread until the client is connected
 * and authenticated. start() sets a pending-start flag and, from STOP, calls work(), which runs
 * the cycle on an RxJava IO thread: an optional wait of up to five minutes, then a loop that
 * queues a ConnectAndAuthTask with growing sleeps. When the cycle ends, the state returns to STOP,
 * and work() starts another cycle only if start() ran after the thread cleared the flag.
 * forceStop() clears the flag and ends the cycle.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.task.ConnectAndAuthTask;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 连接runner
 */
public class ConnectAndAuthRunner {

    private static final String TAG = "Runner";

    /**
     * 5 mins 时间
     */
    private static final long PERIOD_WAIT = 5 * 60 * 1000;

    /**
     * runner 没开启
     */
    private static final int RUN_STATE_NO_THREAD = 0;
    /**
     * wait
     */
    private static final int RUN_STATE_WAIT = 1;
    /**
     * loop
     */
    private static final int RUN_STATE_LOOP = 2;
    /**
     * stop
     */
    private static final int RUN_STATE_STOP = -1;
    /**
     * force_stop
     */
    private static final int RUN_STATE_FORCE_STOP = 10;

    private static final ConnectAndAuthRunner mInstance = new ConnectAndAuthRunner();

    /**
     * current thread 线程的值
     */
    private final AtomicReference<Thread> mThreadAtomic = new AtomicReference<>();
    /**
     * run state code
     */
    private AtomicInteger mRunStateAtomic = new AtomicInteger(RUN_STATE_STOP); // 设置默认值
    /**
     * 是否有新的启动
     */
    private AtomicBoolean mHasNewStartAtomic = new AtomicBoolean(false);

    private ConnectAndAuthRunner() {
    }

    public static ConnectAndAuthRunner get() {
        return mInstance;
    }

    /**
     * Any code outside the five constants gives null.
     */
    private String getStateText() {
        String method = null;
        switch (mRunStateAtomic.get()) {
            case RUN_STATE_FORCE_STOP:
                method = "force_stop";
                break;

            case RUN_STATE_LOOP:
                method = "loop";
                break;

            case RUN_STATE_WAIT:
                method = "wait";
                break;

            case RUN_STATE_NO_THREAD:
                method = "no_thread";
                break;


            case RUN_STATE_STOP:
                method = "stop";
                break;
        }
        return method;
    }

    /**
     * 中断
     */
    private synchronized void interrupt() {
        // No thread is recorded before the cycle starts or after a reset.
        if (mThreadAtomic.get() == null) {
            return;
        }
        // During the wait this makes waitByType throw InterruptedException, ending the cycle
        // through the error handler; during the loop it cuts a sleep short.
        mThreadAtomic.get().interrupt();
    }

    /**
     * 检查是否需要 wait，判断 xmpp connect 是否需要 wait。
     *
     * @return 需要返回 true，否则 false
     */
    private boolean isNeedWait() {
        // Waits only when the executor asks for it and the client is already connected.
        boolean result = ImExecutor.get().isRunnerNeedWait();
        return result && XMPPClient.get().isConnected();
    }

    /**
     * 重置原子变量
     */
    private synchronized void resetAtomic() {
        // STOP is the only state from which start() calls work() directly.
        mThreadAtomic.set(null);
        mRunStateAtomic.set(RUN_STATE_STOP);
    }

    /**
     * 重置原子变量并重开工作
     */
    private synchronized void resetAtomicAndWork() {
        // The reset must come before work(): a new cycle sets NO_THREAD, and a reset after it
        // would overwrite that with STOP.
        this.resetAtomic();
        this.work();
    }

    /**
     * 设置原子变量
     */
    private synchronized void setRunState(int state) {
        // Under force stop the IO thread's own state changes are ignored, so the loop condition
        // keeps seeing FORCE_STOP.
        if (mRunStateAtomic.get() == RUN_STATE_FORCE_STOP) {
            return;
        }
        mRunStateAtomic.set(state);
    }

    /**
     * 设置当前的 Thread 变量和重置 mHasNewStartAtomic 变量
     */
    private synchronized void setThreadAndResetHasNewStart() {
        if (mRunStateAtomic.get() == RUN_STATE_FORCE_STOP) {
            return;
        }
        // Recording the thread lets start() and forceStop() interrupt this cycle; once the flag is
        // cleared, only a later start() triggers another cycle.
        this.setThreadAtomic();
        this.mHasNewStartAtomic.set(false);
    }

    /**
     * 设置原子变量
     */
    private synchronized void setThreadAtomic() {
        mThreadAtomic.set(Thread.currentThread());
    }

    /**
     * 线程——内开启 Wait
     */
    private void waitIfNeed() throws InterruptedException {
        // The wait ends on notifyWait, on the timeout, or with InterruptedException.
        if (this.isNeedWait() && mRunStateAtomic.get() != RUN_STATE_FORCE_STOP) {
            WaitManager.get().waitByType(WaitManager.WAIT_RUNNER, PERIOD_WAIT);
        }
    }

    /**
     * 工作方法
     */
    private synchronized void work() {
        // 需要重开标志位为 false 则退出
        if (!mHasNewStartAtomic.get()) {
            // The flag is false after forceStop() or once the previous thread has consumed it.
            return;
        }

        // 重置线程值
        mRunStateAtomic.set(RUN_STATE_NO_THREAD);
        // observeOn moves the subscriber to an IO thread, so work() releases its lock at once.
        Observable.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .subscribe(value -> {
                    // wait if need
                    setRunState(RUN_STATE_WAIT);
                    setThreadAndResetHasNewStart();
                    waitIfNeed();

                    // enter loop
                    setRunState(RUN_STATE_LOOP);
                    IMLogDelegate.getLogInstance().imProcess("enter-loop");

                    // The sleep grows by five seconds each pass: 5 s, 10 s, 15 s, so three tries
                    // span 30 s.
                    int delayTime = 0;
                    while (!XMPPClient.get().isConnectedAndAuthenticated() &&
                            !Thread.currentThread().isInterrupted() &&
                            mRunStateAtomic.get() != RUN_STATE_FORCE_STOP) { // 是否中断或是否强制停止
                        ImExecutor.get().add(new ConnectAndAuthTask());
                        delayTime = delayTime + 5 * 1000;
                        IMLogDelegate.getLogInstance().imProcess("loop_delay: " + delayTime/1000);
                        try {
                            // Catching the interrupt clears the interrupted status, so an
                            // interrupt from start() only wakes the sleep and the next attempt
                            // follows at once.
                            Thread.sleep(delayTime);
                        } catch (InterruptedException ignore) {
                        }
                    }

                    IMLogDelegate.getLogInstance().imProcess("quit-loop");
                    // Starts a new cycle only if start() set the flag during this one.
                    resetAtomicAndWork();
                }, (throwable) -> {
                    // Any exception from the cycle lands here, including an interrupted wait; the
                    // reset runs before logging.
                    this.resetAtomicAndWork();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("\n");
                    stringBuilder.append(throwable.toString());
                    stringBuilder.append("\n");
                    for (StackTraceElement e: throwable.getStackTrace()) {
                        stringBuilder.append(e.toString());
                        stringBuilder.append("\n");
                    }
                    String errorMessage = stringBuilder.toString();
                    IMLogDelegate.getLogInstance().imProcess("work_throwable:" + errorMessage);
                });
    }

    /**
     * 强制停止 runner
     */
    public synchronized void forceStop() {
        this.mHasNewStartAtomic.set(false);
        switch (mRunStateAtomic.get()) {
            case RUN_STATE_WAIT:
            case RUN_STATE_LOOP:
                // State becomes FORCE_STOP so the loop ends even when the sleep absorbs the
                // interrupt. Because the flag was cleared above, the reset at the end of the
                // cycle does not restart it.
                IMLogDelegate.getLogInstance().imProcess(String.format("force_stop_%s", this.getStateText()));
                // wait 模式下，唤醒 wait
                this.interrupt();
                mRunStateAtomic.set(RUN_STATE_FORCE_STOP);
                break;

            case RUN_STATE_NO_THREAD:
                // 还未执行 wait 操作，直接改变标志位即可
                IMLogDelegate.getLogInstance().imProcess(String.format("force_stop_%s", this.getStateText()));
                // The IO thread then skips recording itself, the wait and the loop, and resets to
                // STOP.
                mRunStateAtomic.set(RUN_STATE_FORCE_STOP);
                break;

            case RUN_STATE_STOP:
            case RUN_STATE_FORCE_STOP:
                IMLogDelegate.getLogInstance().imProcess(String.format("force_stop_%s", this.getStateText()));
                break;

            default:
                break;
        }
    }

    /**
     * 启动流程
     *  启动
     *  中断
     *  修改标志位
     */
    public synchronized void start() {
        // 若状态是关闭的则直接退出
        if (!ImSwitch.get().isOn()) {
            return;
        }

        // 设置重开标志位为 true
        this.mHasNewStartAtomic.set(true);

        // 获取 current thread 中运行的状况，作为执行分支
        switch (mRunStateAtomic.get()) {
            case RUN_STATE_STOP:
                IMLogDelegate.getLogInstance().imProcess("start_from_stop");
                this.work(); // 开启 work
                break;

            case RUN_STATE_LOOP:
                IMLogDelegate.getLogInstance().imProcess("start_from_loop");
                // Wakes the sleeping loop for an immediate retry; the flag set above also brings
                // another cycle after this one.
                this.interrupt(); // 唤醒 Thread
                break;

            case RUN_STATE_NO_THREAD:
            case RUN_STATE_WAIT:
            // These states only log. In WAIT and FORCE_STOP the flag set above makes the running
            // cycle start another when it ends, while in NO_THREAD the thread about to run clears
            // it.
            case RUN_STATE_FORCE_STOP:
                IMLogDelegate.getLogInstance().imProcess(String.format("start_from_%s", this.getStateText()));
                break;

            default:
                IMLogDelegate.getLogInstance().imProcess("start_from_default");
                break;
        }
    }

}
