/*
 * Process-wide logging front that forwards each level call to a replaceable ILogger. The instance
 * is built once, when get() first loads SingletonHolder. Until setLogger is called, the first
 * logging call creates a DefaultLogger and keeps it. After setLogger, every later call goes to the
 * supplied logger, so it must be set before any logging that has to reach it.
 */
package com.ixrovo.consult.im.log;

public class LogWrapper {

    public static LogWrapper get(){
        return SingletonHolder.sInstance;
    }

    private ILogger mLogger;

    private LogWrapper(){
    }

    /**
     * Lazy fallback: a null mLogger, whether never set or cleared by setLogger(null), is replaced
     * by a new DefaultLogger on the next call.
     */
    private ILogger getLogger() {
        if (mLogger != null) {
            return mLogger;
        }
        mLogger = new DefaultLogger();
        return mLogger;
    }

    /**
     * 常用日志
     */
    public void d(String tag, String msg) {
        getLogger().d(tag, msg);
    }

    /**
     * The dLog overloads exist on this class and on ILogger only; LogUtils does not expose them.
     */
    public void dLog(String tag, String msg) {
        getLogger().dLog(tag, msg);
    }

    public void e(String tag, String msg) {
        getLogger().e(tag, msg);
    }

    public void i(String tag, String msg) {
        getLogger().i(tag, msg);
    }

    public void log2File(String msg) {
        getLogger().log2File(msg);
    }

    public void v(String tag, String msg) {
        getLogger().v(tag, msg);
    }

    public void w(String tag, String msg) {
        getLogger().w(tag, msg);
    }

    /**
     * 异常日志
     */
    public void d(String tag, String msg, Throwable t) {
        getLogger().d(tag, msg, t);
    }

    public void dLog(String msg) {
        getLogger().dLog(msg);
    }

    public void e(String tag, String msg, Throwable t) {
        getLogger().e(tag, msg, t);
    }

    public void i(String tag, String msg, Throwable t) {
        getLogger().i(tag, msg, t);
    }

    public void log2File(String tag, String msg) {
        getLogger().log2File(tag, msg);
    }

    public void v(String tag, String msg, Throwable t) {
        getLogger().v(tag, msg, t);
    }

    public void w(String tag, String msg, Throwable t) {
        getLogger().w(tag, msg, t);
    }

    public void dLog(String tag, String msg, Throwable t) {
        getLogger().dLog(tag, msg, t);
    }

    public void log2File(String tag, String msg, Throwable t) {
        getLogger().log2File(tag, msg, t);
    }

    private static class SingletonHolder{
        private static final LogWrapper sInstance = new LogWrapper();
    }

    public void setLogger(ILogger logger){
        this.mLogger = logger;
    }
}
