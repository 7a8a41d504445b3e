/*
 * Java face of a native IM library. Class initialization tries to load the ImCenter library and
 * creates a static map from id to ImCenterListener. The native static methods configure the
 * service, log in, send and quit. The public static on* methods fan each connection, login, packet
 * or auth event out to every listener in that map. onHttpsGetRequest performs an HTTPS GET through
 * HttpsGetHelper and returns its result. The one HashMap is shared by registration and every event
 * method, without synchronization.
 */
package com.ixrovo.im;

import java.util.Collection;
import java.util.HashMap;

import com.ixrovo.im.net.HttpsGetHelper;

public class ImCenter {
    public enum ImState {
        State_Unkown,
    }



    /**
     * Returns the url unchanged; no lookup or rewriting happens here.
     */
    public static String Convert2DnsIp(String url){
        return url;
    }

    public interface ImCenterListener {

        /**
         * 已连接
         */
        void onConnect();

        /**
         * 连接中
         */
        void onConnecting();

        /**
         * 断开连接通知
         */
        void onDisconnect(int i, String errMsg);

        /**
         * 登录失败
         */
        void onLoginFail();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * IM消息接受回调
         *
         * @param jsonStr 接收到消息包
         */
        void onReceivePacket(String jsonStr);

        /**
         * tcp 连接超时
         */
        void onTcpTimeout();

        /**
         * 认证接口回调
         */
        void onReceiveAuthData(String jsonStr);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////Java Native Interface////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Native 库是否加载成功
     * @return true/false
     */
    public static boolean isIsLoadLibrary() {
        // False when loading failed; calling any native method in that state throws
        // UnsatisfiedLinkError.
        return isLoadLibrary;
    }


    /**
     * This initializer runs before the static block below because it comes first in the text;
     * placed after that block, its false would overwrite the true set there.
     */
    private static boolean isLoadLibrary = false;

    static {
        try {
            // The platform maps this name to libImCenter.so.
            System.loadLibrary("ImCenter");
            isLoadLibrary = true;
        } catch (UnsatisfiedLinkError e) {
            ImLog.error("fail to load libImCenter.so");
        }

        // Runs whether or not loading succeeded, so listeners can still register. Because the
        // map's declaration below has no initializer, this assignment is not undone later in class
        // initialization.
        m_listCallBack = new HashMap<String,ImCenterListener>();
    }

    /**
     * 设置DEBUG模式
     */
    public native static void setDebuggable(boolean isDebug);
    /**
     * 设置环境
     */
    public native static void setEnv(boolean isSandBox,boolean isIgnoreAuth);

    /**
     * 设置服务地址
     */
    public native static boolean SetHost(String imHost,int imPort,String httpHost,int httpPort,
                                         String authUrl,int  authPort,long appid, String token, int app);

    /**
     * 设置登录Userid与token
     */
    public native static void login(String userid,String token, String auth_extra, boolean reconnect);

    /**
     * 判断是否登录
     */
    public native static boolean isLogined();

    /**
     * 发送消息
     */
    public native static void send(String id, String data);

    /***
     * 获取用户userId
     */
    private native  static String GetUserId();

    /***
     * 断开连接
     */
    public native static void Quit(boolean end_app);


    /***
     * ImCenter系统是否忙碌
     */
    public native static boolean isBusy();

    public native static void startHlsWhileNoLogin();

    //////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////回调管理////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////

    private static HashMap<String,ImCenterListener> m_listCallBack;

    public static void PrintLog(String strLog)
    {
        ImLog.info(strLog);
    }

    public static void AddListener(String id,ImCenterListener listener)
    {
        if( m_listCallBack == null )
        {
            ImLog.info("回调list创建失败");
            return ;
        }

        // A second listener under an existing id replaces the first, so each id keeps one
        // listener.
        m_listCallBack.put(id,listener);
    }

    public static void removeListener(String id)
    {
        // Removing an id that was never added leaves the map unchanged.
        m_listCallBack.remove(id);
    }

    /**
     * Listeners are called in HashMap order, which is unspecified. An exception from one listener
     * stops the rest. Adding or removing listeners from inside a callback makes the iterator throw
     * ConcurrentModificationException.
     */
    public static void onConnect() {
        ImLog.info("收到conn回调");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onConnect();
        }

    }

    public static void onConnecting() {
        ImLog.info("收到conning回调11");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onConnecting();
        }
    }

    /**
     * The message handed on is just the code as text, for example 7 becomes "7".
     */
    public static void onDisconnect(int i) {
        ImLog.info("收到断开连接回调");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onDisconnect(i, "" + i);
        }
    }

    public static void onLoginFailed() {
        ImLog.info("收到登录失败回调11");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onLoginFail();
        }
    }

    public static void onLoginSuccess() {
        ImLog.info("收到登录成功回调11");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onLoginSuccess();
        }
    }

    public static void onTcpTimeout() {
        ImLog.info("收到tcp超时回调");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onTcpTimeout();
        }
    }

    /**
     * A failed reconnect reaches listeners as onDisconnect with code 0 and message "0".
     */
    public static void onReconnectFail() {
        ImLog.info("收到重连失败回调");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onDisconnect(0, "" + 0);
        }
    }

    /**
     * The start of a reconnect reaches listeners as onConnecting.
     */
    public static void onReconnectStart() {
        ImLog.info("收到重连开始回调");
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            value.onConnecting();
        }
    }

    public static void onReceivePacket(String data) {
        ImLog.info("onReceivePacket:" + data);

        //0x1f 表示结束标志，截掉其后的内容
        int indexOf = data.indexOf(31);
        // Example: "{\"a\":1}" followed by char 31 and then "xyz" becomes "{\"a\":1}". Without
        // char 31, indexOf is -1 and the data is passed whole. A null data throws at the indexOf
        // call.
        if(indexOf>=0)
        {
            data = data.substring(0,indexOf);
        }
        Collection<ImCenterListener> values = m_listCallBack.values();
        for (ImCenterListener value : values) {
            // Each listener is wrapped separately, so one that throws is logged and the remaining
            // listeners still get the packet.
            try {
                    value.onReceivePacket(data);

            }catch (Exception e)
            {
                PrintLog("[onReceivePacket] fail to parse jsonstr");
            }

        }

    }

    public static void onRecvAuthData(String data) {
        ImLog.info("onRecvAuthData 响应");
        Collection<ImCenterListener> values = m_listCallBack.values();
        // Unlike onReceivePacket, an exception here stops the remaining listeners.
        for (ImCenterListener value : values) {
            value.onReceiveAuthData(data);
        }
    }

    public static String onHttpsGetRequest(String requestUrl) {
        ImLog.info("onHttpsGetRequest:" + requestUrl);
        return HttpsGetHelper.get(requestUrl.replaceFirst("^http://", "https://"));
    }
}
