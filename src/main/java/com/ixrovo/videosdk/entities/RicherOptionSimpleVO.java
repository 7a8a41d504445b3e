/*
 * Serializable holder with no methods: one String and one long.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class RicherOptionSimpleVO implements Serializable{
	public String d;
	public long n;
}
