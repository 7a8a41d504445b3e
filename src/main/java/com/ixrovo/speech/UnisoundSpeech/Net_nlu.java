package com.ixrovo.speech.UnisoundSpeech;

import com.ixrovo.speech.UnisoundSpeech.ModelVpr.Semantic;
import com.ixrovo.speech.UnisoundSpeech.ModelVpr.VprResult;

/**
 * Understanding part of a server result: the semantic answer and, for voiceprints, its verdict.
 */
public class Net_nlu {
    public Semantic semantic;
    public VprResult vprResult;
}
