package com.ixrovo.zenrimex.core

import com.ixrovo.zenrimex.model.VideoAction

/**
 * Result of a call request: response code, the result object and the data passed with the
 * request.
 */
typealias RESULT = (code: Int, result: Any?, extData: Any?) -> Unit

/**
 * The server side of a call: control actions, call records, busy replies and meeting end.
 */
interface INET {
    fun postAction(action: VideoAction, callback: RESULT?)

    fun record(meetingId: String?, reason: Int)

    fun busy(meetingId: String?)

    fun endMeeting()
}

/**
 * The backend chosen at start, behind one INET.
 */
internal class Net(backend: INET) : INET by backend

/**
 * Backend of the personal-doctor app: it reports the same call events as the doctor app.
 */
internal class personDocNet : INET by DoctorNet()
