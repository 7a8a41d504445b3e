/*
 * Diamond and gold balances as longs, each alongside a string field used for display.
 */
package com.ixrovo.videosdk.entities;

/**
 * 用户可用余额
 */
public class Api_WEBCAST_AcctBalanceVO {
    public long diamondBalance;
    public long goldBalance;
    public String showDiamondBalance;
    public String showGoldBalance;
}
