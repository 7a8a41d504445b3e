/*
 * Response envelope; its nested baseResult holds the success flag and error code.
 */
package com.pingan.doctor.zenrimex.api.model

class BaseResult {
    var baseResult: Resutl? = null
}
