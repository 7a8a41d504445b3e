/*
 * Invite data for one user: the invite code, link, QR code image URL, per-channel share texts,
 * avatar and step statistics.
 */
package com.ixrovo.videosdk.entities;

public class Api_TRIDENT_InviteInfo {

	public long userId;
	public String userName;
	public String inviteCode;
	public String link;
	public String QRCodeUrl;
	public String titleDesc;
	public String weixinDesc;
	public String microBlogDesc;
	public String sharemicroBlogUrl;
	public String shareContentUrl;
	public String userAvatar;
	public Api_TRIDENT_StepInfo stepInfo;
}
