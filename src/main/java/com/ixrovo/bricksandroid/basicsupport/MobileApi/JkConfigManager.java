package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRegisterKey;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Gateway settings: the gateway URL, app id and file upload URLs from asset env_online.xml (apiUrl,
 * appId, privateUploadUrl, publicUploadUrl), the
 * handler gateway error codes go to, and the listener told about initialisation.
 */
public class JkConfigManager {

    /** Gets every reply whose stat.code is not 0; returns true when it handled the code. */
    public interface IErrorHandler {
        boolean OnProcessError(JkResponse response);
    }

    public interface IConfigStat {
        void OnInitStart();

        void OnInitFinish();

        void OnInitFailed();

        void OnBusinessError(String apiName, int errorCode);

        void OnAccountUpdate(long oldAccountId, long newAccountId);
    }

    /** App type of this build, the doctor app. */
    private static final String APP_TYPE = "9";

    private static JkConfigManager sInstance;

    private String mApiUrl;
    private String mAppId;
    private String mPrivateUploadUrl;
    private String mPublicUploadUrl;
    private IErrorHandler mErrorHandler;
    private IConfigStat mConfigStat;
    private IApmMonitor mApmMonitor;

    private JkConfigManager(Context context) {
        try {
            InputStream in = context.getAssets().open("env_online.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("apiUrl".equals(parser.getName())) {
                        mApiUrl = parser.nextText().trim();
                    } else if ("appId".equals(parser.getName())) {
                        mAppId = parser.nextText().trim();
                    } else if ("privateUploadUrl".equals(parser.getName())) {
                        mPrivateUploadUrl = parser.nextText().trim();
                    } else if ("publicUploadUrl".equals(parser.getName())) {
                        mPublicUploadUrl = parser.nextText().trim();
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized JkConfigManager GetInstant() {
        if (sInstance == null) {
            sInstance = new JkConfigManager(BSBaseApplication.getAppContext());
        }
        return sInstance;
    }

    /**
     * Reads the settings and, when this device has no device key yet, registers one
     * (device.registerKey); the config listener hears start and finish or failure.
     */
    public static void Init() {
        final JkConfigManager manager = GetInstant();
        if (manager.mConfigStat != null) {
            manager.mConfigStat.OnInitStart();
        }
        if (!TextUtils.isEmpty(MobileApiConfig.getInstance().getDeviceToken())) {
            if (manager.mConfigStat != null) {
                manager.mConfigStat.OnInitFinish();
            }
            return;
        }
        TTDeviceRegisterKey.DoWork(new TTDeviceRegisterKey.Listener() {
            @Override
            public void onDone(boolean success) {
                if (manager.mConfigStat == null) {
                    return;
                }
                if (success) {
                    manager.mConfigStat.OnInitFinish();
                } else {
                    manager.mConfigStat.OnInitFailed();
                }
            }
        });
    }

    public void setErrorHandler(IErrorHandler handler) {
        mErrorHandler = handler;
    }

    public IErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    public void setConfigStat(IConfigStat configStat) {
        mConfigStat = configStat;
    }

    public IConfigStat getConfigStat() {
        return mConfigStat;
    }

    public void setApmMonitor(IApmMonitor apmMonitor) {
        mApmMonitor = apmMonitor;
    }

    /** Where each gateway call's timing goes; null when none is set. */
    public IApmMonitor getApmMonitor() {
        return mApmMonitor;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPrivateUploadUrl() {
        return mPrivateUploadUrl;
    }

    public String getPublicUploadUrl() {
        return mPublicUploadUrl;
    }

    public String getAppType() {
        return APP_TYPE;
    }

    public void cancelAllRequest() {
        OKHttpManager.getInstant().cancelAll();
    }

    /** Names are resolved by the system DNS; the HTTP-DNS service is not configured. */
    public boolean getHttpDNSEnable() {
        return false;
    }

    public String getHttpDNSHostName() {
        return "";
    }

    public String getDefaultDnsServer() {
        return "";
    }

    public String getDefaultDNSConfig() {
        return "";
    }

    public boolean getEnableProxyDebug() {
        return false;
    }
}
