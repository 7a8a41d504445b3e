/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pingan.doctor.ui.view.im;

class SystemMessageModel {
}
