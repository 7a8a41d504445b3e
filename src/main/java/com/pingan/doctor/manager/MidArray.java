/*
 * Holder for a list of Mid values.
 */
package com.pingan.doctor.manager;

import java.util.List;

public class MidArray {
    public List<Mid> midList;
}
