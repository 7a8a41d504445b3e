/*
 * Serializable holder for a page index, page URL, domain and back scheme.
 */
package com.pingan.consultant.ui.data

import java.io.Serializable

data class PageData (
		var pageIndex:Int = 0,
		var pageUrl:String? = null,
		var domain:String? = null,
		var backScheme:String? = null
):Serializable{

}
