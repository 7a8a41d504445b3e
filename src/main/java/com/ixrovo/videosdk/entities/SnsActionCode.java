/*
 * Declares a class with no members, so it carries no state or behaviour.
 */
package com.ixrovo.videosdk.entities;

public class SnsActionCode {
}
