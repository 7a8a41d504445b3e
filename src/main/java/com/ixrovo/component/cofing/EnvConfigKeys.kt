/*
 * Defines the keys of environment config entries as String properties, grouped by feature area.
 * EnvConfigManager's getConfig, getConfigInfo and hasKey find entries by exact String key, so a
 * lookup matches on a property's value and never on its Kotlin name. Most values equal their
 * property names, but not all: PatientArchivesURL holds "PatientArchivesURL2" and
 * userPrivacyProtocolVersion holds "UserPrivacyProtocolVersion". Renaming a property therefore
 * leaves lookups unchanged, while editing a value changes which stored entry is found. None of the
 * properties is const, so none can be used as an annotation argument.
 */
package com.ixrovo.component.cofing

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object EnvConfigKeys {
    //用户相关
    //隐私协议
    @JvmStatic
    val UserPrivacyProtocolUrl = "UserPrivacyProtocolUrl"
    // 用户注册协议（第三方平台的）
    @JvmStatic
    val DoctorServiceProtocolUrl = "DoctorServiceProtocolUrl"
    //网上会诊服务合同
    @JvmStatic
    val OnLineServiceProtocolUrl = "OnLineServiceProtocolUrl"
    //平台介绍
    @JvmStatic
    val PlatformPresentationUrl = "PlatformPresentationUrl"
    //免责声明
    @JvmStatic
    val SoftwareAgreementProtocolUrl = "SoftwareAgreementProtocolUrl"
    //审核状态
    @JvmStatic
    val AuditStatusUrl = "AuditStatusUrl"
    //我的二维码
    @JvmStatic
    val MyQrcodeUrl = "MyQrcodeUrl"
    //我的患者
    @JvmStatic
    val MyPatientUrl = "MyPatientUrl"
    //我的关注
    @JvmStatic
    val MyAttentionUrl = "MyAttentionUrl"
    //我的待诊
    @JvmStatic
    val ToTreatUrl = "ToTreatUrl"
    //用户注册/用户登录
    @JvmStatic
    val UserRegisterUrl = "UserRegisterUrl"
    //个人执业资料
    @JvmStatic
    val PersonalInfoUrl = "PersonalInfoUrl"
    //上传实名认证-获取人脸对比
    @JvmStatic
    val RealNameCheckUrl = "RealNameCheckUrl"
    //多点执业变更流程-填写所在医院信息
    @JvmStatic
    val MultiSiteCheckUrl = "MultiSiteCheckUrl"
    //个人执业补充资料
    @JvmStatic
    val AuthDoctorUrl = "AuthDoctorUrl"
    //医豆余额立即提现
    @JvmStatic
    val ImmediatelyWithdrawUrl = "ImmediatelyWithdrawUrl"
    //医豆收支明细
    @JvmStatic
    val DetailOfIncomeAndExpenditureUrl = "DetailOfIncomeAndExpenditureUrl"
    //绑定银行卡
    @JvmStatic
    val BankCardUrl = "BankCardUrl"
    //服务管理
    @JvmStatic
    val ServiceManagementUrl = "ServiceManagementUrl"
    //我的团队
    @JvmStatic
    val MyTeamUrl = "MyTeamUrl"
    //去认证
    @JvmStatic
    val GoToCertificationUrl = "GoToCertificationUrl"
    //拒单原因列表
    @JvmStatic
    val RejectOrderReason = "RejectOrderReason"

    //社区
    @JvmStatic
    val MyCommunityFocusUrl = "MyCommunityFocusUrl"  // 我的关注（社区收益）
    /**
     * Like its neighbours, this value repeats the property name exactly, so the loaded config must
     * carry an entry with this same spelling and case for the lookup to succeed.
     */
    @JvmStatic
    val MyCommunityFavUrl = "MyCommunityFavUrl"     // 我的收藏（社区收益）
    @JvmStatic
    val CommunityHomeUrl = "CommunityHomeUrl"     // 社区某话题首页
    /**
     * The value keeps the single-m spelling "Comunity" from the property name, and lookups compare
     * strings exactly, so an entry stored as "TabCommunityHomeNew" would not be found.
     */
    @JvmStatic
    val TabComunityHomeNew = "TabComunityHomeNew"     // 体验新话题首页

    //AskBob在线提问
    @JvmField
    val AskBobUrl: String = "AskBobUrl"

    //患者档案
    @JvmStatic
    val PatientArchivesURL: String = "PatientArchivesURL2"
    //大PC的地址
    @JvmStatic
    val PCEddeskUrl: String = "PCEddeskUrl"
    //汇报形势 & 村情
    @JvmStatic
    val VillageInfoURL: String = "VillageInfoURL"

    //音视频
    @JvmStatic
    val Zenrimex_AppKey: String = "Zenrimex_AppKey"
    /**
     * Read together with Zenrimex_AppKey; both are plain keys, and the host and app key values come
     * from the loaded config.
     */
    @JvmStatic
    val Zenrimex_HOST: String = "Zenrimex_HOST"
    //诊后总结 发布
    @JvmField
    val ConsultSummaryCommitUrl: String = "ConsultSummaryCommitUrl"
    //诊后总结 详情
    @JvmField
    val ConsultSummaryDetailUrl: String = "ConsultSummaryDetailUrl"
    //我的评价
    @JvmField
    val MyCommentList: String = "MyCommentList"
    //评价标记
    @JvmField
    val MedicineAdviceMarkWord = "MedicineAdviceMarkWord"
    @JvmStatic
    val MedicineAdviceUrl = "MedicineAdviceUrl"
    //CDSS 音视频cdss 功能开关
    @JvmField
    val AskbobCdssUrl: String = "AskbobCdssUrl"
    //剪切板等黑名单
    @JvmField
    val DisableScreenShot: String = "DisableScreenShot"
    //消息弹窗业务白名单配置
    @JvmField
    val MsgBoxConfig: String = "MsgBoxConfig"
    //content 内部域名
    @JvmField
    val InternalDomain: String = "InternalDomain"
    //发送到Log服务
    @JvmField
    val UploadZenrimexLog: String = "UploadZenrimexLog"
    //消息列表
    @JvmField
    val HomePageMessageList: String = "HomePageMessageList"

    //提现说明
    @JvmField
    val WithDrawalDesc: String = "WithDrawalDesc"
    //提现说明错误信息
    @JvmField
    val WithDrawalDescErrorInfo: String = "WithDrawalDescErrorInfo"

    //RN包更新服务
    @JvmField
    val RNPacketUpdateServer = "RNPacketUpdateServer"

    //问诊订单
    @JvmField
    val myConsultOrder: String = "myConsultOrder"

    //删除用户的H5
    @JvmField
    val userDelete:String = "userDelete"

    //用户隐私协议版本号
    @JvmField
    val userPrivacyProtocolVersion:String = "UserPrivacyProtocolVersion"

    //用户隐私协议弹窗摘要
    @JvmField
    val UserPrivacyProtocolAbstractUrl = "UserPrivacyProtocolAbstractUrl"



    //反馈预约时间
    @JvmField
    val FeekbackAppointTimeUrl = "FeekbackAppointTimeUrl"

    // 电子合同-签约回执
    @JvmField
    val SignatureContractUrl = "SignatureContractUrl"
    // 专家签约合同v2
    @JvmField
    val SpecialistContractV2Url = "SpecialistContractV2Url"

    // 外部顾问TAB-首页网址
    @JvmField
    val OutsideConsultantTabHomeUrl = "OutsideConsultantTabHomeUrl"
    // 外部顾问TAB-顾问网址
    @JvmField
    val OutsideConsultantTabConsultantUrl = "OutsideConsultantTabConsultantUrl"
    // 外部顾问TAB-消息网址
    @JvmField
    val OutsideConsultantTabMessageUrl = "OutsideConsultantTabMessageUrl"
    // 外部顾问TAB-我的网址
    @JvmField
    val OutsideConsultantTabMineUrl = "OutsideConsultantTabMineUrl"

    @JvmField
    val OutsideConsultantCobraIMUrl = "OutsideConsultantCobraIMUrl"

    //显示已读状态的危急消息ID
    @JvmField
    val ShowReadStateCriticalMsgId = "ShowReadStateCriticalMsgId"

    //是否支持医学词匹配
    @JvmField
    val SpeechUscsdkMedical = "SpeechUscsdkMedical"
}
