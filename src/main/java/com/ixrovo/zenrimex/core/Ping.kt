/*
 * Probe target plus its DNS and connect timing samples in milliseconds.
 */
package com.ixrovo.zenrimex.core

class Ping(var url: String, var host: String, var port: Int) {
    var start = 0L
    var dnsResolved = mutableListOf<Long>()
    var connectTime = mutableListOf<Long>()
}
