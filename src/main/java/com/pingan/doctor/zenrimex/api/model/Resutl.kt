/*
 * Server outcome; isSuccess stays false and errorCode stays 0 when absent.
 */
package com.pingan.doctor.zenrimex.api.model

class Resutl {
    var isSuccess: Boolean = false
    var errorCode: Int = 0
}
