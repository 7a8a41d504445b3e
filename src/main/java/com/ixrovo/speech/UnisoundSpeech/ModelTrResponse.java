package com.ixrovo.speech.UnisoundSpeech;

import java.util.List;

/**
 * Result text of the speech server: the recognition part and the understanding part.
 */
public class ModelTrResponse {
    public List<Net_asr> net_asr;
    public List<Net_nlu> net_nlu;
}
