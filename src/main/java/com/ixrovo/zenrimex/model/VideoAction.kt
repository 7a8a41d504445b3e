/*
 * Describes a video control action; tryTimes is @Transient, so Gson skips it, and @Volatile, so
 * writes are visible across threads.
 */
package com.ixrovo.zenrimex.model

 class VideoAction(var versionCode: Int,
                       var controlCode: Int,
                       var bizId: String,
                       var bizType: String,
                       var channelList: List<String>?,
                       @Transient @Volatile var tryTimes:Int = 0,
                       var customImDataJson:String?
)
