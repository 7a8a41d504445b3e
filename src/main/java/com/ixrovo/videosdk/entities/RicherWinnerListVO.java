/*
 * Serializable holder with no methods for the two long fields wNum and prize.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class RicherWinnerListVO implements Serializable{
	public long wNum;
	public long prize;
}
