/*
 * Measures latency as the time taken to open a TCP connection to each configured host, and keeps
 * the results as a bounded list of millisecond samples. startPing parses "host:port" targets,
 * stores them, starts a background looper thread with a handler, and posts a delayed message with
 * code 1. sendPingRequest posts an immediate message with code 2. Both messages carry hosts,
 * ports, timeout and range in a Bundle, under the keys that runPing reads. runPing times each
 * connect and appends the result to samples, which the query methods read under the list's lock.
 * With no handler, requests are dropped, and an empty list reads as -1.
 */
package com.ixreza.agent.android.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixreza.agent.android.harvest.Statistics;
import framework.internal.logging.base.Logger;
import com.ixreza.logging.LoggerFactory;

import java.lang.ref.SoftReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NativeTcpPing {
    /**
     * Created lazily by getInstance and then reused.
     */
    private static NativeTcpPing instance;
    private int delayMillis;
    private int range;
    private LooperThread thread = null;
    private int timeoutMillis;
    private Logger logger = null;
    /**
     * Newest sample is last. The synchronized wrapper makes single calls atomic, but iteration
     * still needs the explicit lock taken in getPingAverage.
     */
    final List<Integer> samples = Collections.synchronizedList(new LinkedList<Integer>());
    private Handler handler;
    // The default target is a setting (system properties tcpping.default.host/.port) and points
    // at this machine unless set.
    String[] defaultHosts = {System.getProperty("tcpping.default.host", "127.0.0.1")};
    /**
     * Used by startPing for entries without a colon, and by runPing when a bundle carries no
     * hosts.
     */
    int[] defaultPorts = {Integer.getInteger("tcpping.default.port", 80)};
    /**
     * Parallel arrays: the same index pairs a host with its port.
     */
    String[] hosts;
    int[] ports;

    final void schedulePing() {
        try {
            if (this.handler != null) {
                Message message = new Message();
                message.what =1;
                Bundle bundle = new Bundle();
                // instanceof is false only when a field is null, so this just leaves the arrays
                // out when they are unset, and runPing then falls back to the defaults.
                if ((this.hosts instanceof Object[]) && (this.ports instanceof int[])){
                    bundle.putStringArray("hosts", this.hosts);
                    bundle.putIntArray("ports", this.ports);
                }
                bundle.putInt("timeout", this.timeoutMillis);
                bundle.putInt("range", this.range);
                message.setData(bundle);
                // Does nothing when the handler is null, for example after stopPing or before
                // startPing.
                this.handler.sendMessageDelayed(message, delayMillis);
            }
        } catch (Exception e) {
            Statistics.setUserException("KYClassCastException", e.getMessage(), StackTraceFormatter.format(e.getStackTrace()));
        }
    }

    private int getLastSample() {
        synchronized (this.samples) {
            if (this.samples.size() > 0)
                return this.samples.get(-1 + this.samples.size()).intValue();
        }
        return -1;
    }

    public static NativeTcpPing getInstance() {
        if (instance == null)
            instance = new NativeTcpPing();
        return instance;
    }

    public int defaultNetworkQuality() {
        return getLastSample();
    }

    /**
     * Integer average, truncated: samples 10, 15 and 21 give 46 / 3 = 15.
     */
    public int getPingAverage() {
        synchronized (this.samples) {
            if (this.samples.size() > 0) {
                int sum = 0;
                int count = samples.size();
                Iterator iterator = samples.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return sum / count;
                    }
                    sum += ((Integer) iterator.next()).intValue();
                }
            }
        }
        return -1;
    }

    public boolean isNetAvailable() {
        // An empty list gives -1, which is also below 2000, so this returns true before any sample
        // exists.
        return getLastSample() < 2000;
    }

    public int realTimeNetworkQuality() {
        int i = 0;
        try {
            // The request is only queued. After the 100 ms wait, the value read may come from an
            // earlier run if the connect takes longer, and -1 if no sample exists, which is
            // returned because it is below 2000.
            sendPingRequest(1);
            Thread.sleep(100L);
            i = getLastSample();
            if (i < 2000)
                return i;
        } catch (Exception e) {
            return 0;
        }
        try {
            // A range of 3 never shrinks an existing list. Once the list holds at least 3 samples,
            // each new one replaces the oldest, so a list of 10 stays at 10 and the average still
            // covers older samples.
            for (int j = 0; j < 3; j++)
                sendPingRequest(3);
            Thread.sleep(100L);
            return getPingAverage();
        } catch (Exception e) {
            return i;
        }
    }

    public void startPing(String[] targetHosts, int timeoutMillis, int delayMillis, int range, int rangePingCount)
            throws Exception {
        // Invalid arguments make this a silent no-op, leaving any earlier configuration running.
        if ((targetHosts != null) && (targetHosts.length > 0) && (timeoutMillis > 0)
                && (delayMillis > 0) && (range > 0) && (rangePingCount > 0) && (rangePingCount <= 70000)) {
            String[] hosts = new String[targetHosts.length];
            int[] ports = new int[targetHosts.length];
            int hostCount =0;
            while (hostCount < targetHosts.length) {
                // Splits at the last colon: "example:8080" gives host "example" and port 8080. A
                // non-numeric port throws NumberFormatException out of startPing.
                int index = targetHosts[hostCount].lastIndexOf(":");
                if (index != -1) {
                    hosts[hostCount] = targetHosts[hostCount].substring(0, index);
                    ports[hostCount] = Integer.parseInt(targetHosts[hostCount].substring(1 + index, targetHosts[hostCount].length()));
                } else {
                    hosts[hostCount] = targetHosts[hostCount];
                    ports[hostCount] = this.defaultPorts[0];
                }
                hostCount++;
            }
            // The fields change only after every entry has parsed, so a failed parse keeps the
            // previous targets.
            this.hosts = hosts;
            this.ports = ports;
            this.timeoutMillis = timeoutMillis;
            this.delayMillis = delayMillis;
            this.range = range;
            // Must come before schedulePing, which sends nothing without a handler.
            initHandler();
            schedulePing();
        }
    }

    public void stopPing() {
        if (this.handler != null) {
            // Drops both pending scheduled and immediate requests. Nulling the handler then turns
            // later requests into no-ops.
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            // The thread is kept when tryQuit fails, so the next initHandler reuses it instead of
            // creating another.
            if (this.thread.tryQuit())
                this.thread = null;
            this.handler = null;
        }
    }

    private void initHandler() {
        this.logger = LoggerFactory.getLogger();
        try {
            if (this.thread == null)
                this.thread = new TcpingLooperThread("PaTcpingHandler");
            if (!this.thread.isAlive())
                this.thread.start();
        } catch (Throwable e) {
            this.logger.error("start tcping handler exception:", e);
        }
        if (this.handler == null)
            this.handler = new PingHandler(this, this.thread.getHandler());
    }

    private void sendPingRequest(int range) {
        try {
            if (this.handler != null) {
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                if ((this.hosts instanceof Object[]) && (this.ports instanceof int[])) {
                    bundle.putStringArray("hosts", this.hosts);
                    bundle.putIntArray("ports", this.ports);
                }
                bundle.putInt("timeout", this.timeoutMillis);
                // Uses the caller's range rather than the field, so one-off requests can use a
                // different window limit.
                bundle.putInt("range", range);
                message.setData(bundle);
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
            Statistics.setUserException("KYClassCastException_klpa", e.getMessage(), StackTraceFormatter.format(e.getStackTrace()));
        }
    }

    // Connects to each host, recording the connect time and keeping at most "range" samples.
    static void runPing(NativeTcpPing ping, Bundle bundle) {
        // Any exception, such as a connect timeout or an unresolvable host, ends the loop for the
        // remaining hosts and adds no sample, so averages count only successful connects.
        try {
            String[] targetHosts = bundle.getStringArray("hosts");
            int[] targetPorts = bundle.getIntArray("ports");
            int timeout = bundle.getInt("timeout");
            int sampleRange = bundle.getInt("range");
            if (targetHosts == null || targetPorts == null) {
                targetHosts = ping.defaultHosts;
                targetPorts = ping.defaultPorts;
                // Writes the defaults back so later requests carry them explicitly.
                ping.hosts = ping.defaultHosts;
                ping.ports = ping.defaultPorts;
            }
            // After the first connect this socket is closed, and a closed Socket cannot reconnect,
            // so every later host gets a new Socket.
            SoftReference<Socket> reference = new SoftReference<>(new Socket());
            for (int index = 0; index < targetHosts.length; index++) {
                Socket socket = reference.get();
                if (socket == null || socket.isClosed()) {
                    socket = new Socket();
                }
                socket.setKeepAlive(true);
                socket.setSoTimeout(timeout);
                socket.setTcpNoDelay(true);
                // Wall-clock time around the connect only, so the elapsed value is just the
                // handshake, in milliseconds.
                long startMillis = System.currentTimeMillis();
                // setSoTimeout bounds reads only; the connect is bounded by the same timeout.
                socket.connect(new InetSocketAddress(targetHosts[index], targetPorts[index]), timeout);
                if (socket.isConnected()) {
                    long elapsed = System.currentTimeMillis() - startMillis;
                    // With a range of 5, the first five samples are appended. The sixth removes
                    // the oldest and appends, keeping the size at 5.
                    if (ping.samples.size() < sampleRange) {
                        ping.samples.add(Integer.valueOf((int) elapsed));
                    } else {
                        ping.samples.remove(0);
                        ping.samples.add(Integer.valueOf((int) elapsed));
                    }
                }
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
            }
        } catch (Exception e) {
        }
    }

}
