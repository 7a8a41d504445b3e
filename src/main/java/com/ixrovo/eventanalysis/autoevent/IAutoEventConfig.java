package com.ixrovo.eventanalysis.autoevent;

/**
 * What a screen tells the auto-event collector about itself.
 */
public interface IAutoEventConfig {
    boolean isAutoEventEnable();

    boolean checkFromWindow();

    boolean isRNPage();

    String getAutoEventPageID();
}
