/*
 * Result of an interaction, holding a success flag and a firstAction flag.
 */
package com.ixrovo.videosdk.entities;

public class Api_HEADLINE_DoInteractResult {

    public boolean success;
    public boolean firstAction;

}
