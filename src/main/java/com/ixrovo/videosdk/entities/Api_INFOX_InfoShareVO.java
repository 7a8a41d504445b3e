/*
 * Share payload for an info item: title, content text, picture and link.
 */
package com.ixrovo.videosdk.entities;

public class Api_INFOX_InfoShareVO {

	public String title;
	public String content;
	public String pic;
	public String url;
}
