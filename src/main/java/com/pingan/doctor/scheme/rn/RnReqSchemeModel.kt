package com.pingan.doctor.scheme.rn

/**
 * Only the first four fields must be passed; the last three have defaults.
 */
data class RnReqSchemeModel(
    var pluginid: String,//被拉起的RN插件ID
    var moduleid: String,//被拉起的RN插件注册的Moduleid
    var componentname: String,//被拉起的指定component名称，拉起的页面
    var params: String?,//后续跳转携带的参数
    var enable: String? = "false",//是否强刷(默认false)
    var launchmode: String? = "", // 新开页面或栈顶
    var type: String? = "1"// 类型(默认1)
)
