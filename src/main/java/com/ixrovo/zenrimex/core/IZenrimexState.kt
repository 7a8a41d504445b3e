/*
 * Call lifecycle contract covering register, login and logout, placing, answering and terminating
 * calls, destroy, and phase queries. Listener registration has default bodies that forward to the
 * JpCallListenerManager singleton, so implementors need not override them.
 */
package com.ixrovo.zenrimex.core

import com.ixrovo.zenrimex.model.CallInfo

import java.util.HashMap

import org.json.JSONException

interface IZenrimexState {
    /**
     * Declares JSONException so that Java callers must handle failures while parsing an incoming
     * message.
     */
    @Throws(JSONException::class)
    fun onReceiveMessage(message:Any)
    fun login(callback: ((Boolean) -> Unit)?)
    fun logout()
    fun register(appKey:String, host:String)
    fun call(info:CallInfo?):Int
    fun call(info:CallInfo?, delegateParams:HashMap<String, String>?):Int
    fun destroy()
    fun answer()
    fun answer(callback: ((Boolean) -> Unit)?)
    fun term()
    fun isFinish():Boolean
    fun isVideoCall():Boolean
    fun isTalking():Boolean
    fun isConnecting():Boolean
    fun isPending():Boolean
    fun isInRoom(userId: Long):Boolean
    fun addListener(baseListener:JpCallListener?){
        JpCallListenerManager.getInstance().addListener(baseListener)
    }
    fun removeListener(baseListener:JpCallListener?){
        JpCallListenerManager.getInstance().removeListener(baseListener)
    }
    fun setSPM(spm:IZenrimexSPM?)
}
