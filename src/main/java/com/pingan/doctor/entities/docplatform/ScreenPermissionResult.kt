/*
 * Pairs a base result with one ScreenShotDTO carrying screen permission values.
 */
package com.pingan.doctor.entities.docplatform

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult

data class ScreenPermissionResult(val baseResult: Api_DOCPLATFORM_BaseResult, val screenPermissionHttpDTO: ScreenShotDTO)
