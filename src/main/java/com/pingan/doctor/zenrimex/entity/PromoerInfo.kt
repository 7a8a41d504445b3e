/*
 * Holds an id, display name and icon, each mapped by Gson to the JSON key of the same name.
 */
package com.pingan.doctor.zenrimex.entity

import com.google.gson.annotations.SerializedName

class PromoerInfo(id: Long, displayName: String, displayIcon: String) {

    @SerializedName("id")
    var id: Long = id

    @SerializedName("displayName")
    var displayName: String = displayName

    @SerializedName("displayIcon")
    var displayIcon: String = displayIcon
}
