/*
 * Consult state plus an envelope, read as baseResult?.baseResult?.isSuccess.
 */
package com.pingan.doctor.zenrimex.api.model

class ConsultStateResult {
    var baseResult: BaseResult? = null
    var state: String? = null
}
