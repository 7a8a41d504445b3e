/*
 * Collects connection diagnostics for a consultation and reports each one as a JSON string through
 * APM. init parses the url string into Ping targets, pingServer appends timing samples to a
 * target, and calculate summarises and then dumps those samples. checkRoom, join and login return
 * callbacks that time a step from when they are called, while the record methods log member,
 * network and volume events. start sets the consultation id that later reports read and clears the
 * dedup map and all samples.
 */
package com.ixrovo.zenrimex.core

import com.ixrovo.zenrimex.apm.APM
import com.ixreza.agent.android.instrumentation.Instrumented

import java.net.InetAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

import kotlin.math.max
import kotlin.math.min

import org.json.JSONObject

@Instrumented
class ServerPing private constructor(private var url: String) {

    companion object {
        fun create(url: String): ServerPing {
            return ServerPing(url)
        }
    }

    private var consultId:Long =0
    private val PERIOD_PING = 5L
    /**
     * Matches a dotted token without whitespace, ';', ':' or '^', such as the host in
     * "a.example.com:443".
     */
    private val regex = "([^\\s^;^:]+)\\.([^\\s^;^:]+)".toRegex()
    private val number = "[0-9]+".toRegex()
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var pool = Executors.newScheduledThreadPool(1)
    /**
     * Last reported value per "<userId>-net" or "<userId>-volume" key, used to suppress repeats.
     */
    private var map = mutableMapOf<String, Int>()
    private var servers = mutableListOf<Ping>()

    init {
        // Any parsing exception is swallowed, keeping the targets already added.
        try {
            // A segment may yield several targets; each keeps the whole segment as its url.
            for (str in url.split(";")) {
                val key = regex.findAll(str)
                for (matchResult in key) {
                    val matchText = matchResult.value
                    val startIndex = str.indexOf(matchText)

                    val endIndex = startIndex + matchText.length
                    // The port is the first digit run after the host, e.g. "a.example.com:443"
                    // gives 443; a host with no digits after it is skipped.
                    val port = number.find(str.substring(endIndex))?.value
                    if (port != null) {
                        servers.add((Ping(str, matchText, port.toInt())))
                    }
                }
            }
        }catch (e:Exception){

        }

    }

    /**
     * Summarises each target over successful samples only, those above -1; the -1 entries are
     * counted as timeouts.
     */
    private fun calculate(consultId:Long) {
        servers.forEach {
            val count = it.dnsResolved.size
            var length = 0
            var  timeOut=0

            var maxDns: Long = 0
            var minDns: Long = Long.MAX_VALUE
            var sumDns: Long = 0
            it.dnsResolved.forEach { fc ->
                if(fc > -1){
                    length++
                    sumDns += fc
                    maxDns= max(maxDns, fc)
                    minDns= min(minDns, fc)
                }else{
                    timeOut++
                }
            }

            var sumTime: Long = 0
            var maxTime: Long = 0
            var minTime: Long = Long.MAX_VALUE
            it.connectTime.forEach { fc ->
                if(fc > -1){
                    sumTime += fc
                    maxTime = max(maxTime, fc)
                    minTime = min(minTime, fc)
                }
            }

            var avgSs: Long = 0
            var avgTime: Long = 0
            // pingServer appends to both lists together, so length also counts successful connects
            // and divides both sums; e.g. DNS samples [10, -1, 20] give length 2, timeOut 1, avg
            // 15, max 20 and min 10, and with no successes both averages stay 0.
            if(length > 0){
                avgTime = sumTime / length
                avgSs = sumDns / length
            }


            val json = JSONObject()
            json.put("url", it.url)
            json.put("consultId", consultId)
            json.put("timeOut", timeOut)
            json.put("nomalCount", length)
            json.put("count", count)

            val dnsResolved = JSONObject()
            dnsResolved.put("max", maxDns)
            // Long.MAX_VALUE means no successful sample and is reported as 0.
            dnsResolved.put("min", if (minDns == Long.MAX_VALUE) 0L else minDns)
            dnsResolved.put("avg", avgSs)
            json.put("dnsResolved", dnsResolved)

            val connectTime = JSONObject()
            connectTime.put("max", maxTime)
            connectTime.put("min", if (minTime == Long.MAX_VALUE) 0L else minTime)
            connectTime.put("avg", avgTime)
            json.put("connectTime", connectTime)
            APM.apm("ping", json.toString())


        }

        // Second pass logs the raw sample lists, with -1 for failures, keyed by the consultation
        // id.
        servers.forEach {
            val json = JSONObject()
            json.put("start", sdf.format(Date(it.start)))
            json.put("url", it.url)
            json.put("dnsResolved", it.dnsResolved.toLongArray().contentToString())
            json.put("connectTime", it.connectTime.toLongArray().contentToString())
            APM.apm(consultId.toString(), json.toString())
        }

    }

    /**
     * Adds one sample pair: time to resolve the host and time to open and close a TCP connection;
     * any failure adds -1 to both lists so they stay the same length.
     */
    private fun pingServer(ping: Ping) {
        // Only the first attempt after a reset sets start.
        if (ping.start <= 0) ping.start = System.currentTimeMillis()
        try {
            val start = System.currentTimeMillis()
            val inetAddress = InetAddress.getByName(ping.host)
            val ds = System.currentTimeMillis()
            val socket = Socket(inetAddress, ping.port)
            socket.close()
            val end = System.currentTimeMillis()
            ping.dnsResolved.add(ds - start)
            ping.connectTime.add(end - ds)
        } catch (e: Exception) {
            ping.dnsResolved.add(-1)
            ping.connectTime.add(-1)
        }
    }


    /**
     * The call time is captured now; the returned callback logs the result and the milliseconds
     * elapsed when it is invoked.
     */
    fun checkRoom(): (Boolean, Map<String, String>) -> Unit {
        val start = Date()
        return { result: Boolean, map: Map<String, String> ->
            val json = JSONObject()
            json.put("event", "checkRoom")
            json.put("result", result)

            json.put("start", sdf.format(start))
            json.put("time", System.currentTimeMillis() - start.time)
            // Read when the callback runs, so a start call in between changes it.
            json.put("consultId", consultId)
            // Entries are put last, so a map key such as "event" or "result" replaces the value
            // set above.
            map.forEach {
                json.put(it.key, it.value)
            }
            APM.apm("checkRoom", json.toString())
            println(json.toString())
        }
    }

    fun join(): (Boolean, Map<String, String>) -> Unit {
        val start = Date()
        return { result: Boolean, map: Map<String, String> ->
            val json = JSONObject()
            json.put("event", "join")
            json.put("result", result)

            json.put("start", sdf.format(start))
            json.put("time", System.currentTimeMillis() - start.time)
            json.put("consultId", consultId)
            map.forEach {
                json.put(it.key, it.value)
            }
            APM.apm("join", json.toString())
            println(json.toString())
        }
    }

    fun login(): (Boolean, Map<String, String>) -> Unit {
        val start = Date()
        return { result: Boolean, map: Map<String, String> ->
            val json = JSONObject()
            json.put("event", "login")
            json.put("result", result)

            json.put("start", sdf.format(start))
            json.put("time", System.currentTimeMillis() - start.time)
            json.put("consultId", consultId)
            map.forEach {
                json.put(it.key, it.value)
            }
            APM.apm("login", json.toString())
            println(json.toString())
        }
    }

    fun stop() {
    }

    /**
     * Logged without the consultation id and without deduplication.
     */
    fun recordMember(userId: String, isVideo: Boolean, isLeft: Boolean) {
        APM.apm(if (isLeft) "member_left" else "member_join", JSONObject().apply {
            put("userId", userId)
            put("video", isVideo)
        }.toString())
    }

    /**
     * Logs a user's network value only when it changes band: 4 and 5 form one band, 1 and 2
     * another, and any other value stands alone; e.g. 4 then 5 is stored silently, 5 then 3 is
     * logged, and a user's first value is always logged.
     */
    fun recordNet(net: Int, userId: String) {
        val key = "${userId}-net"
        if (map.containsKey(key)) {
            if ((map[key] ?: 0) == net) return
        }
        if (map.containsKey(key)) {
            val good = { it: Int -> it in 4..5 }
            val bad = { it: Int -> it in 1..2 }
            val oldVal = map[key]!!
            if (good(oldVal) && good(net)) {
                map[key] = net
                return
            }
            if (bad(oldVal) && bad(net)) {
                map[key] = net
                return
            }
        }
        map[key] = net;

        val json = JSONObject()
        json.put("consultId", consultId)
        json.put("event", "network-state")
        json.put("net", net)
        json.put("userId", userId)
        APM.apm("network", json.toString())
    }

    /**
     * Logs only when the volume differs from the last stored one; a user's first value is always
     * logged.
     */
    fun recordVolume(volume: Int, userId: String) {
        val key = "${userId}-volume"
        if (map.containsKey(key)) {
            if ((map[key] ?: 0) == volume) return
        }
        map[key] = volume
        val json = JSONObject()
        json.put("consultId", consultId)
        json.put("event", "Volume")
        json.put("volume", volume)
        json.put("userId", userId)
        APM.apm("volume", json.toString())
    }
    /**
     * Sets the id for later reports, stops the pool's tasks and clears dedup values and every
     * target's samples and start time.
     */
    fun start(consultId: Long) {
        this.consultId=consultId
        pool.shutdownNow()
        map.clear()
        servers.forEach {
            it.dnsResolved.clear()
            it.connectTime.clear()
            it.start = 0
        }
    }
}
