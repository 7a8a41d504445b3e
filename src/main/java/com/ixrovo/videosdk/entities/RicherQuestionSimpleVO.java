/*
 * Serializable holder with no methods: a String, an int and a list of RicherOptionSimpleVO.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;
import java.util.List;

public class RicherQuestionSimpleVO implements Serializable{
	public String q;

	/**
	 * 问题选项
	 */
	public List<RicherOptionSimpleVO> os;

	public int s;

}
