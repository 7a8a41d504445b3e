package com.ixrovo.speech.UnisoundSpeech.ModelVpr;

/**
 * Semantic answer of the server; action code 3 carries a living-detection verdict.
 */
public class Semantic {
    public Action action;

    public static class Action {
        public int actionCode;
        public UlcAction ulcAction;
    }
}
