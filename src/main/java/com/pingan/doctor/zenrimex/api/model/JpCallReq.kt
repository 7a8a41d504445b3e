/*
 * Base request body for the call APIs: consult, media type, meeting and invitee ids, plus a
 * free-form extra-data map. It is open so that RecordMeetingEvent can reuse it. channelList is
 * computed once from VideoSdkCenter's abilities at construction.
 */
package com.pingan.doctor.zenrimex.api.model

import com.ixrovo.videodelegate.SDKType
import com.ixrovo.videodelegate.VideoSdkAbility
import com.ixrovo.videodelegate.VideoSdkCenter

open class JpCallReq(
        var consultId: String?,
        var mediaType: Long?,
        var meetingId: String? = null,
        var inviteeUserId: String? = null) {

    /**
     * 自定义IM中传递的额外数据字段
     */
    var customImDataJson: MutableMap<String, Any?> = mutableMapOf()

    var channelList: List<String>? = processVideoSdkVersion()

    /**
     * 根据可用的视频SDK能力生成支持的通道列表
     */
    private fun processVideoSdkVersion(): MutableList<String> {
        var result = mutableListOf<String>()
        val abilityList: MutableList<VideoSdkAbility>? = VideoSdkCenter.getAbilityList()

        // "200" is added before the loop, so the ZENRIMEX branch below never adds it again and the
        // list is never empty.
        result.add("200") // 默认有聚会能力

        if (abilityList != null) {
            abilityList.forEach {
                // Every check tests contains first, so several abilities of the same SDK type
                // never add duplicate entries.
                if (it.getSdkType() == SDKType.TENCENT.toString() && result.contains("300").not()) {
                    result.add("300")
                }
                // Only a TENCENT ability with version above 1 adds "301". A single TENCENT ability
                // at version 2 gives ["200","300","301"]; at version 1 it gives ["200","300"].
                if (it.getSdkType() == SDKType.TENCENT.toString() && it.getVersion() > 1 && result.contains("301").not()) {
                    result.add("301")
                }
                if (it.getSdkType() == SDKType.ZENRIMEX.toString() && result.contains("200").not()) {
                    result.add("200")
                }
            }
        }
        return result
    }
    /**
     * 添加扩展字段
     */
    fun addExtData(key: String, value: Any?) {
        // An existing key is overwritten, and a null value is stored as an entry rather than
        // removing the key.
        customImDataJson[key] = value
    }

}
