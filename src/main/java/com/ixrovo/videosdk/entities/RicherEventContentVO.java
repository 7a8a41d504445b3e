/*
 * Serializable holder with no methods, nesting RicherQuestionSimpleVO, RicherAnswerVO and
 * RicherWinnerListVO beside number and string fields.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class RicherEventContentVO implements Serializable{
	public RicherQuestionSimpleVO q;
	public RicherAnswerVO a;
	public long bn;
	public long et;
	public int s;
	public String d;
	public long ct;
	public RicherWinnerListVO w;
	public int t;
}
