/*
 * Marker interface with no methods that bounds the listener types BaseManager holds.
 */
package com.pingan.doctor.manager;

public interface BaseListener {
}
