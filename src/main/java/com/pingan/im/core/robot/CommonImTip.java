/*
 * Plain holder with one public string field named content.
 */
package com.pingan.im.core.robot;

public class CommonImTip {

    public String content;
}
