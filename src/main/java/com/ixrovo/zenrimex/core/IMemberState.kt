/*
 * Per-user membership queries and callbacks for a call, with State giving each participant's JOIN,
 * Pending, LEFT or NONE status.
 */
package com.ixrovo.zenrimex.core

import android.view.View

interface IMemberState {
    enum class State{
        JOIN,Pending,LEFT,NONE
    }
    fun pending(userId:String?):Boolean
    fun left(userId: String?)
    fun talkingUserLeft(userId: String?)
    fun getSurfaceView(userId: String?):View?
    fun getState(userId: String?):State?
}
