package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class LSApiWEBCASTVoucherVO implements Serializable {

    public long id; //主键
    public long voucherId; //优惠券id
    public int payType; //1=模板券 2=活动券
    public int type; //优惠券类型，1=代金券 2＝折扣券
    public long userId; //所属用户id
    public String code; //兑换码
    public String name; //活动名称
    public String desc; //优惠券标题
    public String rule; //使用规则
    public String phone; //支持手机号
    /**
     * A fresh instance has status 0, which is not one of the listed values.
     */
    public int status; //优惠券状态 -2=作废 -1=待发放 1=待使用 2=已使用 3=已过期
    public long payment; // 优惠券实际支付金额
    public long gmtEffectBegin; //生效日期
    public long gmtEffectEnd; //到期日期

}
