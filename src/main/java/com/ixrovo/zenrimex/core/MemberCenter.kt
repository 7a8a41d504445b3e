/*
 * Tracks each remote user's call state and ends the call through ZenrimexManager once no tracked
 * user remains. Each update drops the user's existing entry and appends a fresh MemberState, so
 * the list holds at most one entry per id. Pending users are checked again after a delay, and a
 * user who has left by then triggers a timeout notification.
 */
package com.ixrovo.zenrimex.core

import android.view.View
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.zenrimex.core.IMemberState.State
import com.ixrovo.zenrimex.core.IMemberState.State.LEFT
import com.ixrovo.zenrimex.core.IMemberState.State.Pending
import framework.internal.logging.base.Logger

class MemberCenter : IMemberState, IMemberZenrimex {
    var users: MutableList<MemberState> = mutableListOf()

    override fun clear() {
        users.clear()
    }

    override fun getState(userId: String?): State? {
        // A null id is looked up as an empty string, and an id with no entry yields State.NONE.
        return users.find { it.userId == (userId ?: "") }?.state ?: State.NONE
    }

    override fun getSurfaceView(userId: String?): View? {
        return ZenrimexManager.instance.getRemoteSurfaceView()[(userId ?: "")]
    }

    override fun isEmpty(): Boolean {
        // Counts entries not yet LEFT and logs each one; for example [A JOIN, B LEFT] gives 1, so
        // false, and an empty list gives true.
        val count = users.filter {
            Logger.log("ZenriMex", "${it.userId}   state = ${it.state}   need = $LEFT  ")
            it.state != LEFT
        }.size
        return count == 0
    }

    override fun join(userId: String?) {
        // The signed-in user's own id is ignored, so the local user is never tracked.
        if (userId == MobileApiConfig.GetInstant().userId.toString()) {
            Logger.log("ZenriMex", "param : $userId  current : ${MobileApiConfig.GetInstant().userId}")
            return
        }
        users = users.filter { it.userId != (userId ?: "") }.toMutableList()
        users.add(MemberState(userId, State.JOIN))
    }

    override fun left(userId: String?) {
        users = users.filter { it.userId != (userId ?: "") }.toMutableList()
        users.add(MemberState(userId, LEFT))
        if (isEmpty()) {
            ZenrimexManager.instance.term()
        }
    }

    override fun pending(userId: String?): Boolean {
        // The wait is the call info's pending value in seconds, defaulting to 60, so 60 gives
        // 60000 ms.
        APM.apm("pending", "userId:${userId} wait = ${(ZenrimexManager.instance.callInfo?.data?.pending ?: 60)*1000}")
        if (userId == null) return false
        val promoter = userId == (ZenrimexManager.instance.callInfo?.data?.promoerInfo?.id?.toString() ?: "")
        val assistant =
            ZenrimexManager.instance.callInfo?.data?.assistInfos?.find { it.id.toString() == userId } != null
        val accepter = userId == (ZenrimexManager.instance.callInfo?.data?.accepterInfo?.id?.toString() ?: "")
        // A user already among the remote streams counts as joined and is not put into Pending.
        if (ZenrimexManager.instance.getRemotes().containsKey(userId)) {
            Logger.log("ZenriMex", "$userId  is Join")
            return false
        }
        // Only the promoter, an assistant or the accepter of the current call is tracked as
        // Pending.
        if (promoter || assistant || accepter) {
            users = users.filter { it.userId != userId }.toMutableList()
            users.add(MemberState(userId, Pending))
            // Once the wait is over, report a timeout if the user has left in the meantime
            val runnable = Runnable {
                // Reads users when the delay ends, not when it was posted, and a user who is still
                // Pending then is left alone.
                for (user in users) {
                    if (user.userId == userId && user.state == LEFT) {
                        JpCallListenerManager.instance.notifyUpdate(UPDATE.PENDING_TIME_OUT)
                        if (isEmpty()) {
                            ZenrimexManager.instance.term()
                        }
                        break
                    }
                }
            }
            handler.postDelayed(
                    runnable,
                    (ZenrimexManager.instance.callInfo?.data?.pending ?: 60) * 1000
            )

            return true
        }
        return false
    }

    private fun findTalkingUser(userId: String?): Boolean {
        if (userId == null) return false
        return users.any { it.userId == userId && State.JOIN == it.state }
    }

    override fun talkingUserLeft(userId: String?) {
        // This check has to run before the entry is replaced with LEFT, because afterward it would
        // always be false.
        val find = findTalkingUser(userId)
        users = users.filter { it.userId != (userId ?: "") }.toMutableList()
        users.add(MemberState(userId, LEFT))
        if (find) {
            if (isEmpty()) {
                ZenrimexManager.instance.term()
            }
        }
    }
}
