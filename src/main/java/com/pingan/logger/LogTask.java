/*
 * Base type for Runnable log jobs; it declares no members of its own.
 */
package com.pingan.logger;

public abstract class LogTask implements Runnable {
}
