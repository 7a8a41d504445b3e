/*
 * Holds string constants that name cloud upload targets, plus a StringDef annotation that limits
 * annotated String values to the listed constants. The annotation itself stores no data and has no
 * behaviour at runtime.
 */
package com.ixrovo.component.cloud.upload

import androidx.annotation.StringDef

class CloudType {
    @StringDef(BAIDU_TYPE, AIYUN_TYPE, AIYUN_TYPE_HZ, BAIDU_TYPE_HZ, MORSEUTIL_AIYUN_TYPE,
        DXBUS_AIYUN_TYPE, NEAR_BUSINESS_NAME, QH_NEAR_BUSINESS_NAME,BAIDU_DATA)
    /**
     * SOURCE retention means lint uses this check and it is dropped from compiled output.
     */
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class Type

    companion object {
        internal const val BAIDU_TYPE = "baidu"
        internal const val AIYUN_TYPE = "aliyun"
        internal const val AIYUN_TYPE_HZ = "aliyun_hangzhou"
        internal const val BAIDU_TYPE_HZ = "baidu_hangzhou"
        internal const val MORSEUTIL_AIYUN_TYPE = "morseUtil_aliyun"
        internal const val DXBUS_AIYUN_TYPE = "dxbus_aliyun"
        internal const val DXBUS_AIYUN_TYPE_HZ = "dxbus_aliyun_hangzhou"

        internal const val NEAR_BUSINESS_NAME = "nearBusiness"
        internal const val QH_NEAR_BUSINESS_NAME = "qhNearBusiness"

        internal const val BAIDU_DATA = "aiChatData"
    }
}
