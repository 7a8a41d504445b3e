/*
 * Holds the event names that the log channels use as span labels; IMSkyWalkingLog passes them to
 * IMSkyWalkingManager as the operation label of each span it tags. Each value is the same text as
 * its field name, so a name seen in a trace maps straight back to a constant here.
 */
package com.ixrovo.im.core.xmpp.log;

/**
 * @description: 日志采样参数的管理
 **/

public class IMLogConstants {


    /**
     * File upload stages; of these, IMSkyWalkingLog flags only UploadFileFailed as an error.
     */
    public static String UploadFile = "UploadFile";
    public static String UploadFileSuccess = "UploadFileSuccess";
    public static String UploadFileFailed = "UploadFileFailed";
    public static String UploadFileRetry = "UploadFileRetry";



    public static String SendMessage = "SendMessage";
    public static String SendFailed = "SendFailed";
    public static String SendSuccess = "SendSuccess";
    public static String SendAction = "SendAction";
    public static String SendRetry = "SendRetry";


    /**
     * Connection lifecycle names; in IMSkyWalkingLog, ImConnectAuthenticated, ImConnectError,
     * ImConnectFailed and ImPingSuccess also end the connect segment.
     */
    public static String ImConnectClose = "ImConnectClose";
    public static String ImConnectError = "ImConnectError";
    public static String ImConnectFailed = "ImConnectFailed";
    public static String ImConnectSuccess = "ImConnectSuccess";
    public static String ImConnectAuthenticated = "ImConnectAuthenticated";
    public static String ImReConnectRetry = "ImReConnectRetry";
    public static String ImProcess = "ImProcess";
    public static String ImPingFailed = "ImPingFailed";
    public static String ImPingSuccess = "ImPingSuccess";


    public static String ReceiveMessage = "ReceiveMessage";
    public static String ReceiveChat = "ReceiveChat";
    public static String ReceiveAck = "ReceiveAck";
    public static String ReceiveOffline = "ReceiveOffline";
    public static String ReceiveSystem = "ReceiveSystem";
    public static String ReceiveCustom = "ReceiveCustom";


    public static String ApiRequest = "ApiRequest";
    public static String ApiResponse = "ApiResponse";



}
