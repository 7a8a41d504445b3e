/*
 * Picks and caches one ILog implementation, APM by default or SkyWalking for any other channel,
 * and creates it on the first getLogInstance call.
 */
package com.ixrovo.im.core.xmpp.log;

import com.ixrovo.im.core.xmpp.log.apmlog.IMApmLog;
import com.ixrovo.im.core.xmpp.log.skywalkinglog.IMSkyWalkingLog;

/**
 * @description: 日志方式的加载选择
 **/

public class IMLogDelegate {


    //日志方式加载,默认APM
    private static IMLogChannel logChannel = IMLogChannel.APM;


    private static volatile ILog logInstance;


    /**
     * Double-checked locking on the volatile field builds the instance once; setChannel only
     * matters if it is called before this first call, because nothing here rebuilds the cached
     * instance.
     */
    public static ILog getLogInstance() {
        if (null == logInstance) {
            synchronized (IMLogDelegate.class) {
                if (null == logInstance) {
                    logInstance = newInstance();
                }
            }
        }
        return logInstance;
    }


    private static ILog newInstance() {
        ILog log;
        if (logChannel == IMLogChannel.APM) {
            log = new IMApmLog();
        } else {
            log = new IMSkyWalkingLog();
        }
        return log;
    }


    public static void setChannel(IMLogChannel logChannel) {
        IMLogDelegate.logChannel = logChannel;
    }
}
