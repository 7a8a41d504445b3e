/*
 * Carries a business id and type, a control event code and a version.
 */
package com.ixrovo.zenrimex.model

 class VideoMessage(var bizId: String,
                    var bizType: String,
                    var controlEventCode: String,
                    var versionCode: Int
)
