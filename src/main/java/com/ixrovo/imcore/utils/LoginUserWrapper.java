/*
 * Empty class with no fields or methods.
 */
package com.ixrovo.imcore.utils;

public class LoginUserWrapper {
}
