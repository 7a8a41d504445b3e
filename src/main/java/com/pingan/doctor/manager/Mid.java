package com.pingan.doctor.manager;

/**
 * One entry of a MidArray's list.
 */
public class Mid {
}
