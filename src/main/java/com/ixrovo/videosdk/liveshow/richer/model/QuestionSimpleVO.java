/*
 * Question text, its sequence number, and its options.
 */
package com.ixrovo.videosdk.liveshow.richer.model;

import java.util.List;

public class QuestionSimpleVO {
    public List<OptionSimpleVO> options;
    public String describe;
    public int seq;
}
