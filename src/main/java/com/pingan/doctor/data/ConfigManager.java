/*
 * Singleton that sets up the app's environment and holds the doctor configuration. Construction
 * reads env_online.xml from assets to set the API, log and analytics endpoints, then configures
 * the shared image loader with a downloader that adds HTTPS handling and a cookie. The
 * configuration comes from the network when possible, falling back to the local database and then
 * to a bundled configInfo.json. Each successful source sets mConfig, marks the state LOADED and
 * posts a launch event; the network and asset sources also save it when a positive uid is stored.
 * mNetLoadStatus prevents stacked network requests, and it makes getConfig retry the network only
 * while the state is UNLOADED.
 */
package com.pingan.doctor.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.framework.bricks.forbusiness.HttpsUrlTools;
import com.framework.bricks.forbusiness.NLHttpRestClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.ixrovo.hm.sdk.android.helper.ApiContextHelper;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.hm.sdk.android.reqbeens.ConfigQueryBeen;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.library.net.Api_JSONString;
import com.ixrovo.usercenter.sdk.android.ContextHelper;
import com.pingan.doctor.db.manager.DoctorConfigDBProxy;
import com.pingan.doctor.entities.ConfigEntity;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.papd.entity.EnvConfig;
import com.pingan.papd.utils.EnvConfigParser;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.pingan.papd.utils.Utility;
import com.pingan.papd.wrapper.EventBusWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * @Description: 国际化配置信息处理类
 */
public class ConfigManager {
    private Context mAppContext;
    private static ConfigManager mInstance;
    private ConfigEntity mConfig;
    private ConfigQueryBeen mConfigQueryBeen;
    private EnvConfig mEnvConfig;

    /**
     * Volatile so that state written inside the response callbacks is visible to callers on other
     * threads. It moves to LOADIND when a request starts, to LOADED when any source succeeds, and
     * back to UNLOADED when the network attempt fails.
     */
    private volatile NetLoadStatus mNetLoadStatus = NetLoadStatus.UNLOADED;

    public static ConfigManager getInstance(){

        if(mInstance==null) {
            init(PriDocApplication.getAppContext());
            if (mInstance == null) {
                throw new NullPointerException("Must initJp init method first");
            }
        }
        return mInstance;
    }


    public static void init(Context liveContext){
        if(liveContext==null) throw  new NullPointerException("Context must be null");
        mInstance = new ConfigManager(liveContext);
    }

    private ConfigManager(Context liveContext){
        // Stored as given. getInstance passes the application context, but a direct init call
        // keeps whatever context it receives.
        this.mAppContext = liveContext;
        this.mConfigQueryBeen = new ConfigQueryBeen();
        // Both setup steps run once per instance, so each new init repeats the environment and
        // image-loader setup.
        initEnvSettings();
        initImageLoader();
    }

    public EnvConfig getEnvConfig() {
        return mEnvConfig;
    }

    private void initEnvSettings(){
        try{
            AssetManager mAssetManager = mAppContext.getAssets();
            // If opening or parsing fails, the exception is only logged. The API context is then
            // not initialized, and getEnvConfig may return null.
            mEnvConfig = new EnvConfigParser().parse(mAssetManager.open("env_online.xml"));
            // api 上下文初始化
            ApiContextHelper.init(PriDocApplication.getAppContext(),
                    mEnvConfig.getAppId(),
                    mEnvConfig.getApiUrl(),
                    mEnvConfig.getPublicKey(),
                    mEnvConfig.getPublicUploadUrl(),
                    mEnvConfig.getPrivateUploadUrl(),
                    mEnvConfig.getPublicImageUrl(),
                    mEnvConfig.getPrivateImageUrl()
            );
            // The log URL is optional; without it, the log collector's URL is not changed here.
            if(mEnvConfig.getLogUrl() != null){
                //配置log日志收集上传URL
                ContextHelper.setEnvUrl(mEnvConfig.getLogUrl());
            }
            // The analytics SDK posts its click/page and exposure events to the data collection URL.
            EventAnalysisManager.autoUploadUrl = mEnvConfig.getDCUrl();
            EventAnalysisManager.exposureUploadUrl = mEnvConfig.getDCUrl();
        }catch (IOException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initImageLoader(){
        // The memory cache is an LRU sized at an eighth of the VM's maximum heap; a 256 MB heap
        // gives 32 MB. The disk cache holds 50 MB under MD5-hashed file names, and the newest
        // requests are processed first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mAppContext)
                .threadPriority( Thread.NORM_PRIORITY-2)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new CustomImageDownloader(mAppContext))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    private class CustomImageDownloader extends BaseImageDownloader{
        public CustomImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            // Every image URL passes through httpChangeHttps before the base downloader opens the
            // connection.
            HttpURLConnection conn = super.createConnection(HttpsUrlTools.httpChangeHttps(url), extra);
            // 支持https
            NLHttpRestClient.supportHttps(conn);
            // 携带图片请求cookie
            conn.setRequestProperty("Cookie", ApiContextHelper.getImageCookie());
            return conn;
        }
    }

    public ConfigEntity getConfig() {
        // Only UNLOADED starts a network request. If no config is held once that call returns, the
        // database path fills mConfig instead, so a caller may receive the local or bundled
        // config.
        if(mNetLoadStatus== NetLoadStatus.UNLOADED){
            loadDoctorConfigFromNet();
        }
        if(mConfig==null){
            loadDoctorConfigFromDB();
        }
        return mConfig;
    }

    public void loadConfig(){
        loadConfig(true);
    }

    /**
     * Network when preferred and available, otherwise database; the network path falls back to the
     * database on any failure.
     */
    public void loadConfig(boolean isNetPrior){
        if(isNetPrior && Utility.isNetworkAvailable(mAppContext)) {
            loadDoctorConfigFromNet();
        } else{
            loadDoctorConfigFromDB();
        }
    }

    /**
     * 从数据库加载配置信息，没有时读取assets中的默认配置
     */
    private void loadDoctorConfigFromDB(){
            // A database hit becomes the current config and is marked LOADED without being saved
            // again.
            ConfigEntity config = DoctorConfigDBProxy.loadDoctorConfigFromDB(mAppContext);
            if(config!=null) {
                this.mConfig = config;
                mConfig.init(mAppContext);
                this.mNetLoadStatus = NetLoadStatus.LOADED;
                // Event 100 with code 4099 carries the loaded config; every successful source
                // posts the same pair.
                EventBusWrapper.postWelcomLaunchEvent(100, this.mConfig, 4099);
            } else{
                InputStreamReader inputReader = null;
                BufferedReader bufReader = null;
                try {
                    String result = "";
                    inputReader = new InputStreamReader(mAppContext.getResources()
                            .getAssets().open("configInfo.json"));
                    bufReader = new BufferedReader(inputReader);
                    String line = "";
                    // The asset's lines are joined without separators. This is enough for JSON,
                    // because whitespace between tokens does not matter and strings cannot hold
                    // raw line breaks.
                    while ((line = bufReader.readLine()) != null) {
                        result += line;
                    }
                    ConfigEntity configEntity = ConfigEntity.parseFromJson(result);
                    if(configEntity!=null) {
                        this.mConfig = configEntity;
                        mConfig.init(mAppContext);
                        // The raw JSON text is kept alongside the parsed entity, as in the network
                        // path.
                        this.mConfig.configJosnStr = result;
                        this.mNetLoadStatus = NetLoadStatus.LOADED;

                        // Saving the bundled config seeds the database, so later loads find it
                        // there, provided save2DB has a uid.
                        save2DB();
                        EventBusWrapper.postWelcomLaunchEvent(100, this.mConfig, 4099);
                    }
                } catch (Exception e) {
                    // A missing or unparsable asset is only logged, and mConfig keeps its previous
                    // value, which may be null.
                    e.printStackTrace();
                }finally {
                    // The readers are closed only when both were opened.
                    if(inputReader!=null && bufReader!=null) {
                        try {
                            inputReader.close();
                            bufReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

    }

    private void loadDoctorConfigFromNet(){
        // A request already in flight makes this call do nothing, so repeated getConfig calls do
        // not stack requests. LOADED does not block a new request, which lets loadConfig refresh a
        // config that is already loaded.
        if(NetLoadStatus.LOADIND != mNetLoadStatus){
            mNetLoadStatus = NetLoadStatus.LOADIND;
            DataNetManager.doGetConfigInfo(mAppContext, mConfigQueryBeen, new OnResponseListener<Api_JSONString>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Reset to UNLOADED before falling back, so a later getConfig tries the
                    // network again. The database load then sets LOADED if it finds a config.
                    mNetLoadStatus = NetLoadStatus.UNLOADED;
                    // 加载本地数据
                    loadDoctorConfigFromDB();
                }

                @Override
                public void onComplete(Api_JSONString result) {
                    // An empty body or JSON that fails to parse is handled like a request error:
                    // the state is reset and the config is loaded locally.
                    if(result!=null && !TextUtils.isEmpty(result.value)) {
                        // 解析Config文本数据,并返回
                        ConfigEntity configEntity = ConfigEntity.parseFromJson(result.value);
                        if(configEntity!=null) {
                            mConfig = configEntity;
                            mConfig.init(mAppContext);
                            mConfig.configJosnStr = result.value;
                            mNetLoadStatus = NetLoadStatus.LOADED;
                            // 保存数据到数据库中
                            save2DB();
                            // 发送
                            EventBusWrapper.postWelcomLaunchEvent(100,
                                    mConfig, 4099);
                        } else{
                            mNetLoadStatus = NetLoadStatus.UNLOADED;
                            // 加载本地数据
                            loadDoctorConfigFromDB();
                        }
                    } else{
                        mNetLoadStatus = NetLoadStatus.UNLOADED;
                        // 加载本地数据
                        loadDoctorConfigFromDB();
                    }

                }
            });
        }

    }

    private void save2DB() {
        long uid = SharedPreferenceUtil.getUid(mAppContext);
        // Nothing is saved without a positive stored uid, because the save call takes the uid
        // along with the config.
        if(uid>0) {
            DoctorConfigDBProxy.saveDoctorConfig2DB(uid, mConfig);
        }
    }

    /**
     * Clears the config and the singleton. The next getInstance builds a fresh manager, rereading
     * the environment and reconfiguring the image loader.
     */
    public void destory(){
        this.mConfig = null;
        mInstance = null;
    }

    /**
     * LOADIND marks a network request in flight. UNLOADED allows getConfig to start a request, and
     * LOADED records that some source supplied a config.
     */
    enum NetLoadStatus{
        UNLOADED,LOADIND,LOADED
    }
}
