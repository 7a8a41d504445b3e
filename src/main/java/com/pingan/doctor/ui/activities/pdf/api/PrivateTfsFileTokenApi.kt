/*
 * Requests an access token for a stored file from the filegw.requestFileToken API and returns the
 * response as an Observable.
 */
package com.pingan.doctor.ui.activities.pdf.api

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp
import com.ixrovo.component.network.ApiClient
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import io.reactivex.Observable

object PrivateTfsFileTokenApi {

    /**
     * The expireAt value is computed when this method is called, not when the Observable is
     * subscribed, so a stored Observable subscribed later still carries the earlier deadline.
     */
    fun getPrivateCloudFileToken(tfsKey: String): Observable<Api_StringResp> {
        val builder = JkRequest.Builder()
        builder.setApiName("filegw.requestFileToken")
        builder.addParam("domainId", "1003")
        builder.addParam("tfsGroup", "RESTRICTED")
        builder.addParam("fileKey", tfsKey.toString())
        // the token expires one hour from now
        builder.addParam("expireAt", (System.currentTimeMillis() + 3600 * 1000).toString())
        return ApiClient.request(builder.build(), Api_StringResp::class.java)
    }

}
