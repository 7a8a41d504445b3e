/*
 * Empty model class with no state or behaviour.
 */
package com.pingan.doctor.ui.more;

class MoreModel {
    MoreModel() {
    }
}
