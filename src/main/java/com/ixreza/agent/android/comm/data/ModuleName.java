/*
 * String constants for module names. Any data matched against them depends on the exact spelling,
 * case included.
 */
package com.ixreza.agent.android.comm.data;

/**
 * module name constant definition
 */
public class ModuleName {
	
	public static final String ANR = "anr";
	public static final String H5 = "h5";
	public static final String JS_ERROR = "jserror";
	public static final String CRASH = "crash";
	public static final String CUSTOM_EXCEPTION = "customexception";
	public static final String LAUNCH_FIRST = "firstlaunch";
	public static final String LAUNCH_COLD = "coollaunch";
	public static final String LAUNCH_HOT = "hotlaunch";
	public static final String LAUNCH = "launch";
	/**
	 * The mixed-case aLag differs from MC_LAG's lag. String equality is case-sensitive, so the two
	 * never match each other.
	 */
	public static final String LAG = "aLag";
	public static final String MC_LAG = "lag";
	public static final String VIEW = "view";
	public static final String ACTION = "action";
	public static final String NETWORK = "network";
	public static final String LIVESTREAM = "livestream";
	public static final String VIDEOCALL = "videocall";
	public static final String HOTIFX_STATE = "hotfixstate";
	public static final String STATECHANGE = "statechange";
}
