/*
 * Adds a route code string to the fields inherited from RoomBuyInfoMsg.
 */
package com.ixrovo.videosdk.entities;

public class TempGroupTextMsg extends RoomBuyInfoMsg {

    public String routeCode;
}
