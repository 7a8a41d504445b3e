package com.garnonia.pavc.crm.sdk.speech.library.token;

/**
 * Locally saved account and switches: app id, app key (username), app secret (password), and
 * whether decibel detection, VAD and saving the audio file are on.
 */
public class LocalData {
    public String appId;
    public String username;
    public String password;
    public boolean db;
    public boolean vad;
    public boolean savefile;
}
