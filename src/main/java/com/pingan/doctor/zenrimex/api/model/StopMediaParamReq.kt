/*
 * Stop-media request body: a nullable consult id and a stop type code.
 */
package com.pingan.doctor.zenrimex.api.model

class StopMediaParamReq(var consultId: Long?, var stopType: Int) {
    override fun toString(): String {
        return "StopMediaParamReq(consultId=$consultId, stopType=$stopType)"
    }
}
