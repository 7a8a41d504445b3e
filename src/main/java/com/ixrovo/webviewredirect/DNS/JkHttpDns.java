/*
 * Resolves host names through HTTP DNS servers that are reached by IP over HTTPS, keeps the
 * answers in a DomainFilter cache, and refreshes them on a timer set from the returned TTL. Init
 * loads an encrypted server list from history, or falls back to a default server, and Start then
 * takes either the first-launch path or the history path. The first-launch path pre-resolves from
 * the bundled default config and fetches the remote config. The history path decrypts the stored
 * config, applies its filter lists, pre-resolves, and then either fetches config or probes
 * servers, depending on the config's age. lookup answers only after evictConnectionsAndRefresh has
 * set dnsResolveEnabled, since no other shown code enables it. fetchDnsConfig,
 * onPossibleServerFail and evictConnectionsAndRefresh are each throttled by an uptime stamp.
 */
package com.ixrovo.webviewredirect.DNS;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTSnatchGetConfigByGroup;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;
import com.ixrovo.bricksandroid.basicsupport.monitor.INetworkChangeListener;
import com.ixrovo.bricksandroid.framework.Library.AesHelper;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.pingan.thread.JKThreadPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Single shared instance built in the static initializer; implementing INetworkChangeListener lets
 * onNetWorkChanged re-probe the servers.
 */
public class JkHttpDns implements INetworkChangeListener {
    private static final JkHttpDns instance;
    // Requests go to a server IP, so the certificate is checked against the HttpDNS host name
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform verifier but checks the certificate against the configured
            // host name, not the IP that was dialed; an empty configured name fails every
            // handshake.
            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            String host = JkConfigManager.GetInstant().getHttpDNSHostName();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            return hv.verify(host, session);
        }
    };

    static {
        instance = new JkHttpDns();
    }

    /**
     * Set by both Init and Start; requestHostInfo uses it for its connectivity check.
     */
    private Context context;
    /**
     * Guards timer and refreshTask so scheduleRefresh calls from pool and timer threads don't
     * leave two pending refreshes.
     */
    private Object timerLock = new Object();
    private Timer timer = null;
    private TimerTask refreshTask = null;
    private TimerTask spareTask = null;
    /**
     * True from Init until a stored server list loads, or until resolveAndCache handles its first
     * server.
     */
    private boolean firstLaunch = false;
    /**
     * Gate for lookup; in this class only evictConnectionsAndRefresh sets it to true.
     */
    private boolean dnsResolveEnabled = false;
    private DnsServerList dnsServers = new DnsServerList();
    private DomainFilter domainFilter = new DomainFilter();
    /**
     * Guards lastResolvedDomains, which is written by pre-resolve setup and by resolveAndCache on
     * different threads.
     */
    private Object stateLock = new Object();
    private String lastResolvedDomains = "";
    /**
     * Uptime stamps for the 10 s, 15 s and 30 s throttles below.
     */
    private long lastServerFailTime = 0;
    private long lastEvictTime = 0;
    private long lastConfigFetchTime = 0;

    private JkHttpDns() {
    }

    public static JkHttpDns getInstance() {
        return instance;
    }

    /**
     * The stored list is Base64 AES text holding comma-separated servers, so a decrypted "a,b"
     * yields two servers. Any decrypt failure is swallowed, which leaves firstLaunch true and the
     * default server in use.
     */
    public void Init(Context context) {
        this.context = context;
        this.firstLaunch = true;
        String defaultDns = JkConfigManager.GetInstant().getDefaultDnsServer();
        String dns = ConfigReader.getHistoryDnsServerList();
        if (!TextUtils.isEmpty(dns)) {
            try {
                String dnsServer = AesHelper.decryptBase64(dns);
                if (!TextUtils.isEmpty(dnsServer)) {
                    String[] strArray = dnsServer.split(",");
                    if (strArray.length > 0) {
                        List<String> list = Arrays.asList(strArray);
                        dnsServers.addServers(list);
                        dnsServers.setServers(list);
                        this.firstLaunch = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.firstLaunch) {
            dnsServers.setDefaultServer(defaultDns);
        }
    }

    /**
     * Call Init first so the server list and firstLaunch are set. Returns false and does nothing
     * when there are no servers; otherwise it returns true once the start path has been
     * dispatched.
     */
    public boolean Start(Context context) {
        boolean ret = false;
        this.context = context;
        if (!dnsServers.hasServers()) {
            return ret;
        }
        ret = true;
        SystemClock.uptimeMillis();
        if (this.firstLaunch) {
            startFirstLaunch();
        } else {
            startFromHistory();
        }

        SystemClock.uptimeMillis();
        return ret;
    }

    private void startFirstLaunch() {

        Logger.i("大概是第一次启动");
        // A last-update time of 0 makes isConfigExpired report true for any realistic refresh
        // interval.
        ConfigWriter.SetHttpDnsConfigLastUpdateTime(0);

        String preDef = JkConfigManager.GetInstant().getDefaultDNSConfig();
        String defaultDns = null;
        // A decode failure leaves defaultDns null, and that null is passed on to the parser.
        try { defaultDns = URLDecoder.decode(preDef, "utf-8"); }
        catch (UnsupportedEncodingException e) { }
        ConfigurationModel config = ConfigurationModel.parseJsonByDefaultValue(defaultDns);
        if ((null != config) && (!TextUtils.isEmpty(config.preResolveDomains))) {
            String domains = config.preResolveDomains;
            JKThreadPool.getInstance().execute(new PreResolveTask(this, domains));
            synchronized (stateLock) {
                // Recording the pre-resolved domains lets resolveAndCache skip an identical
                // request later.
                lastResolvedDomains = domains;
            }
        }
        fetchDnsConfig();
    }

    private void startFromHistory() {
        Logger.i("以前启动过，先考虑历史数据");
        ConfigurationModel obj = null;

        String model = ConfigReader.getHistoryDNSConfig();
        if (!TextUtils.isEmpty(model)) {
            String result = null;
            try {
                // Any decrypt or charset failure is swallowed and leaves obj null, so the bundled
                // default config is tried next.
                byte[] tobyte = AesHelper.decryptBase64ByBC(model.getBytes());
                if (null != tobyte) {
                    result = new String(tobyte, "UTF-8");
                }
            } catch (Exception e) { }

            if (!TextUtils.isEmpty(result)) {
                obj = ConfigurationModel.parseModelFromJson(result);
            }
        }

        if (null == obj) {
            String preDef = JkConfigManager.GetInstant().getDefaultDNSConfig();
            String defaultDns = null;
            try {defaultDns = URLDecoder.decode(preDef, "utf-8");}
            catch (UnsupportedEncodingException e) { }
            obj = ConfigurationModel.parseJsonByDefaultValue(defaultDns);
        }

        // With neither a stored nor a default config, the only step left is fetching the remote
        // one.
        if (null == obj) {
            fetchDnsConfig();
            return;
        }

        /**
         * 注意过滤逻辑和pattern list
         */
        MineType.updateMineTypes(obj.m_listUnsupportedExtensions);
        domainFilter.setUnsupportedDomains(obj.m_listUnsupportedDomains);
        domainFilter.setSupportedDomains(obj.m_listSupportedDomains);
        if ((null != obj) && (!TextUtils.isEmpty(obj.preResolveDomains))) {
            String domains = obj.preResolveDomains;
            synchronized (stateLock) {
                lastResolvedDomains = domains;
            }
            JKThreadPool.getInstance().execute(new PreResolveTask(this, domains));
        }

        // refreshInterval is in seconds. For example, 3600 becomes 3,600,000 ms, and the config
        // counts as expired once that much wall-clock time has passed since the stored update
        // time.
        boolean expired = isConfigExpired(obj.refreshInterval * 1000);
        if (expired) {
            fetchDnsConfig();
        } else {
            refreshServers();
        }
    }

    private static boolean isConfigExpired(long expiredTime) {
        long lastUpdateTime = ConfigReader.getHttpDnsConfigLastUpdateTime();
        return ((System.currentTimeMillis() - lastUpdateTime) > expiredTime) ? true : false;
    }

    void addServer(String server) {
        dnsServers.addServer(server);
    }

    void addServers(List<String> servers) {
        dnsServers.addServers(servers);
    }

    void setServers(List<String> servers) {
         dnsServers.setServers(servers);
    }

    /**
     * Synchronized on the instance, the same monitor used by fetchDnsConfig, onPossibleServerFail
     * and evictConnectionsAndRefresh.
     */
    synchronized void applyConfiguration(ConfigurationModel config) {
        MineType.updateMineTypes(config.m_listUnsupportedExtensions);
        domainFilter.setUnsupportedDomains(config.m_listUnsupportedDomains);
        domainFilter.setSupportedDomains(config.m_listSupportedDomains);
    }

    /**
     * Reads the filter's resolved IPs with no enable check and no network request. IP literals
     * become InetAddress objects without a DNS query, and the method returns null rather than an
     * empty list when nothing is stored.
     */
    public List<InetAddress> lookupServer(String hostname) throws UnknownHostException {
        ArrayList<String> ips = domainFilter.getResolvedIps(hostname);
        if (ips != null && ips.size() > 0) {
            List<InetAddress> inetAddresses = new ArrayList<>();

            for (int i = 0; i < ips.size(); i++) {
                String ip = ips.get(i);
                InetAddress byName = InetAddress.getByName(ip);
                inetAddresses.add(byName);
            }

            return inetAddresses;
        }
        return null;
    }

    /**
     * Returns null when resolution is disabled, no servers exist, the filter rejects the host, or
     * no IPs come back. On a cache miss it queries the servers for this one host; parseTtl stores
     * the result in the filter, which is why the cache is read again. The TTL found here is not
     * scheduled.
     */
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (!dnsResolveEnabled || !dnsServers.hasServers()) {
            return null;
        }

        ArrayList<String> ips = domainFilter.getCachedIps(hostname);
        if (null == ips) {
            boolean should = domainFilter.shouldResolve(hostname);
            if (!should) {
                return null;
            }
            String response = resolveThroughServers(hostname);
            if (!TextUtils.isEmpty(response)) {
                parseTtl(response);
                ips = domainFilter.getCachedIps(hostname);
            }
        }
        if (ips != null && ips.size() > 0) {
            List<InetAddress> inetAddresses = new ArrayList<>();

            for (int i = 0; i < ips.size(); i++) {
                String ip = ips.get(i);
                InetAddress byName = InetAddress.getByName(ip);
                inetAddresses.add(byName);
            }

            return inetAddresses;
        }
        return null;
    }

    /**
     * On first launch the given server is added and firstLaunch is cleared. Later calls return
     * early when the server matches the current first server and the domains match the last
     * resolved set. A successful response records the domains and schedules a refresh from its
     * TTL.
     */
    void resolveAndCache(String server, String domains) {
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(domains)) {
            return;
        }

        if (this.firstLaunch) {
            this.firstLaunch = false;
            dnsServers.addServer(server);
        } else {
            String firstServer = dnsServers.getFirstServer();
            String lastDomains;
            synchronized (stateLock) {
                lastDomains = this.lastResolvedDomains;
            }

            if (TextUtils.isEmpty(firstServer)) {
                dnsServers.addServer(server);
            } else if (firstServer.compareTo(server) == 0 && domains.compareTo(lastDomains) == 0) {
                return;
            }
        }

        String response = resolveThroughIp(server, domains);
        if (!TextUtils.isEmpty(response)) {
            long ttl = parseTtl(response);
            synchronized (stateLock) {
                this.lastResolvedDomains = domains;
            }
            scheduleRefresh(ttl);
        }
    }

    private String requestHostInfo(String server, String domains) throws IOException {
        StringBuilder builder = new StringBuilder();
        builder.append("https://");
        builder.append(server);
        builder.append("/api?aid=");
        builder.append(JkConfigManager.GetInstant().getAppId());

        String token = MobileApiConfig.GetInstant().getUserToken();
        if (!TextUtils.isEmpty(token)) {
            try{
                token = URLEncoder.encode(token, "utf-8");
                builder.append("&tk=");
                builder.append(token);
            } catch (UnsupportedEncodingException e) { }
        }

        builder.append("&hosts=");
        try{ builder.append(URLEncoder.encode(domains, "utf-8")); }
        catch (UnsupportedEncodingException e) { return null; }
        String url = builder.toString();

        try{
            if(!NetworkUtil.isConnected(context)){
                Logger.i("Warning: network is not connected.");
                return null;
            }
        } catch (Exception e) { }

        long start = SystemClock.uptimeMillis();
        long startTs = System.currentTimeMillis();

        try {
            URL u = new URL(url);
            HttpsURLConnection connection = null;

            // With proxy debugging on, the system proxy is used; otherwise the request bypasses
            // any proxy.
            if(JkConfigManager.GetInstant().getEnableProxyDebug()) {
                connection = (HttpsURLConnection) u.openConnection();
            } else {
                connection = (HttpsURLConnection) u.openConnection(Proxy.NO_PROXY);
            }

            connection.setRequestProperty("Host", JkConfigManager.GetInstant().getHttpDNSHostName());

            // 5 s connect and read limits keep one slow server from stalling the loop in
            // resolveThroughServers for long.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setHostnameVerifier(hostnameVerifier);

            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                // A fresh TLS context with the default key and trust managers; if setup fails, the
                // connection keeps its default socket factory.
                sc.init(null, null, new SecureRandom());
                connection.setSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }

            BufferedReader bufferedReader = null;
            StringBuffer out = new StringBuffer();
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                // Lines are joined without separators, so the JSON body arrives as one string.
                while ((line = bufferedReader.readLine()) != null) {
                    out.append(line);
                }
            } finally {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                connection.disconnect();
            }

            String response = out.toString();
            try {
                IApmMonitor apmMonitor = JkConfigManager.GetInstant().getApmMonitor();
                if(null != apmMonitor) {
                    // Long domain lists are shortened for APM; for example, a 50-character list is
                    // sent as its first 32 characters followed by "&50".
                    if (domains.length() > 32) {
                        domains = domains.substring(0, 32) + "&" + domains.length();
                    }
                    apmMonitor.sendApmData(server, domains, true, startTs, start, SystemClock.uptimeMillis() - start, url.length(), response.length(), 0, "");
                }
            }
            catch (Exception e) { }

            return response;
        } catch (IOException e) {
            // Convert io error to APM Errcode
            int errCode = -1;
            if(e instanceof MalformedURLException){
                errCode = -1; /* url错误 */
            } else if(e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                errCode = -2;/* 超时 */
            } else if(e instanceof SSLException) {
                errCode = -5; /* SSL错误 */
            } else if(e instanceof SocketException || e instanceof ProtocolException) {
                errCode = -3;/* 用IO错误来表示 */
            }

            IApmMonitor apmMonitor = JkConfigManager.GetInstant().getApmMonitor();
            if(null != apmMonitor) {
                try {
                    if (domains.length() > 32) {
                        domains = domains.substring(0, 32) + "&" + domains.length();
                    }
                    apmMonitor.sendApmData(server, domains, true, startTs, start, SystemClock.uptimeMillis() - start, url.length(), 0, errCode, "");
                }
                catch (Exception er) { }
            }

            // Rethrown so resolveThroughServers can react by refreshing the server list.
            throw e;

        } catch (Error error) {
            // an Error during the request yields no response
        }
        return null;
    }

    /**
     * Tries servers in list order; a server must be reachable within 1000 ms, and the first
     * non-empty response wins. The first IOException in a call triggers refreshServers, and later
     * ones in the same call do not. Returns null when no server answers.
     */
    String resolveThroughServers(String domains) {
        if (TextUtils.isEmpty(domains)) {
            return null;
        }

        boolean needResource = false;

        for (String server : dnsServers.getServers()) {
            try {
                InetAddress byName = InetAddress.getByName(server);
                if (byName.isReachable(1000)) {
                    String responses = requestHostInfo(server, domains);
                    if (TextUtils.isEmpty(responses)) {
                        continue;
                    }
                    return responses;
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!needResource) {
                    needResource = true;
                    refreshServers();
                }
            }
        }
        return null;
    }

    /**
     * Accepts only an IPv4 literal and swallows IOException, so a failure here yields null without
     * refreshing the servers.
     */
    String resolveThroughIp(String ip, String domains) {
        String response = null;
        if (TextUtils.isEmpty(domains) || !NetworkUtil.isIpV4Format(ip)) {
            return response;
        }
        try {
            InetAddress byName = InetAddress.getByName(ip);
            if (byName.isReachable(1000)) {
                response = requestHostInfo(ip, domains);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The 86400 default applies only to an empty response; otherwise updateHosts both stores the
     * IPs and supplies the TTL.
     */
    long parseTtl(String response) {
        long ttl = 86400;
        if (!TextUtils.isEmpty(response)) {
            HostModelResponse hostModelResponse = BLGsonUtil.convert2JsonObject(response, HostModelResponse.class);
            ttl = domainFilter.updateHosts(hostModelResponse);
        }
        return ttl;
    }

    /**
     * Replaces any pending refresh and fires 10 s before the TTL ends. For example, a TTL of 300
     * waits 290 s, 8 waits 8 s, and 1 or less waits 1 s. The Timer is created once and reused.
     */
    void scheduleRefresh(long ttl) {
        synchronized (timerLock) {
            if (timer == null) {
                timer = new Timer();
            }
            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // refresh(true) reschedules itself after each successful answer, which keeps
                    // the refresh loop going while servers respond.
                    refresh(true);
                }
            };
            ttl = (ttl > 10 ? ttl - 10 : ttl);
            if (ttl > 1) {
                timer.schedule(refreshTask, ttl * 1000);
            } else {
                timer.schedule(refreshTask, 1000);
            }
        }
    }

    /**
     * Calls within 10 s of the last accepted one are ignored. The background check stops if there
     * is no local IP and needs at least 4 of 5 isOnline probes to pass (4 passes, 3 does not). A
     * down API gateway is only reported to APM; an up gateway with forceRefresh evicts connections
     * and re-resolves.
     */
    public synchronized void onPossibleServerFail(boolean forceRefresh) {
        long start = SystemClock.uptimeMillis();
        long interval = start - this.lastServerFailTime;
        if (interval < 10 * 1000) {
            return;
        }
        this.lastServerFailTime = start;
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int online = 0;
                String ip = NetworkUtil.getLocalIpAddress();
                if (TextUtils.isEmpty(ip)) {
                    return;
                }

                int submitTimes = 5;
                for (int i = 0; i < submitTimes; i++) {
                    if (HostUtil.isOnline()) {
                        online = online + 1;
                    }
                }

                if (online >= submitTimes - 1) {
                    long pingStart = SystemClock.uptimeMillis();
                    long startTs = System.currentTimeMillis();
                    boolean isOnline = HostUtil.isApiGateServerOnline();
                    if (!isOnline) {
                        try {
                            IApmMonitor apmMonitor = JkConfigManager.GetInstant().getApmMonitor();
                            if (null != apmMonitor) {
                                apmMonitor.sendApmData("1.1.1.1", "ping", true, startTs, pingStart, SystemClock.uptimeMillis() - pingStart, 15, 15, -1, "");
                            }
                        } catch (Exception e) {
                        }
                    } else if (forceRefresh) {
                        SystemClock.uptimeMillis();
                        evictConnectionsAndRefresh();
                    }
                }
            }
        });
    }

    /**
     * Throttled to once per 15 s. It turns lookup on, then evicts pooled OkHttp connections so
     * later requests open new connections, and re-resolves all domains.
     */
    private synchronized void evictConnectionsAndRefresh() {
        long now = SystemClock.uptimeMillis();
        long diff = now - this.lastEvictTime;
        if (diff < 15 * 1000) {
            return;
        }
        this.lastEvictTime = now;
        dnsResolveEnabled = true;
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OKHttpManager.getInstant().evictAllConnections();
                refresh(true);
            }
        });
    }

    /**
     * Throttled to once per 30 s. Only taskId 0 with a non-empty string is handed to
     * ConfigUpdateTask on the pool; other results are dropped.
     */
    synchronized void fetchDnsConfig() {
        long timeMs = SystemClock.uptimeMillis();
        long d = timeMs - this.lastConfigFetchTime;
        if (d < 30 * 1000) {
            return;
        }
        this.lastConfigFetchTime = timeMs;
        TTSnatchGetConfigByGroup.DoWork(new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }

            @Override
            public void onComplete(int taskId, Object object) {
                // The cast assumes the callback always delivers a String.
                String config = (String) object;
                handleResult(taskId, config);
            }

            public void handleResult(int taskId, String object) {
                if (taskId == 0) {
                    String config = object;
                    if (null != config) {
                        if (!TextUtils.isEmpty(config)) {
                            JKThreadPool.getInstance().execute(new ConfigUpdateTask(JkHttpDns.this, config));
                        }
                    }
                }
            }
        });
    }

    /**
     * With 0 or 1 known server there is nothing to compare, so config is fetched instead of
     * probing a snapshot of the list.
     */
    void refreshServers() {
        List<String> temList = dnsServers.getServerSnapshot();
        if (temList.size() <= 1) {
            fetchDnsConfig();
        } else {
            JKThreadPool.getInstance().execute(new ServerProbeTask(this, temList));
        }
    }

    /**
     * Resolves every filtered domain in one request. The cache is cleared only when a response
     * arrives and needSchedule is true, so a failed refresh keeps the old entries.
     */
    void refresh(boolean needSchedule) {
        String domains = domainFilter.getDomains();
        String responses = resolveThroughServers(domains);
        if (!TextUtils.isEmpty(responses)) {
            if (needSchedule) {
                domainFilter.clearCache();
            }
            long ttl = parseTtl(responses);
            scheduleRefresh(ttl);
        }
    }

    /**
     * Reacts only when HTTP DNS is enabled in the configuration.
     */
    @Override
    public void onNetWorkChanged(NetworkInfo networkInfo) {
        if (JkConfigManager.GetInstant().getHttpDNSEnable()) {
            refreshServers();
        }
    }
}
