package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's doodle module base (the SDK is not available here). */
public abstract class JCDoodle {
    protected abstract void destroyObj();

    public abstract void bindDoodleInteractor(JCDoodleInteractor doodleInteractor);

    public abstract void generateDoodleAction(JCDoodleAction doodleAction);

    public abstract JCDoodleAction doodleActionFromString(String doodleStr);

    public abstract String stringFromDoodleAction(JCDoodleAction action);
}
