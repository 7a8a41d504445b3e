/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pingan.doctor.ui.view.im;

public class ImSendMeaasgeView {
}
