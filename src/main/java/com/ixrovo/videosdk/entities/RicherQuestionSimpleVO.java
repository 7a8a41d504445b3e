package com.ixrovo.videosdk.entities;

import java.util.List;

/**
 * Field holder with no JSON methods; os is null, not empty, until assigned.
 */
public class RicherQuestionSimpleVO{
	public String q;

	/**
	 * 问题选项
	 */
	public List<RicherOptionSimpleVO> os;

	public int s;

}
