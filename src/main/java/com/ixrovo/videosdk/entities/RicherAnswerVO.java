/*
 * Serializable data holder with no methods: one RicherQuestionSimpleVO reference and two ints.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class RicherAnswerVO implements Serializable{
	public RicherQuestionSimpleVO q;
	public int s;
	public int rn;
}
