/*
 * Describes one call participant by id, display name and icon string.
 */
package com.ixrovo.zenrimex.model

import com.google.gson.annotations.SerializedName

class PromoerInfo(@SerializedName("id") var id: Long, @SerializedName("displayName") var displayName: String, @SerializedName("displayIcon") var displayIcon: String)
