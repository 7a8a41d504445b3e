/*
 * React Native module that forwards two local broadcasts to JavaScript as device events.
 * initialize registers one receiver for both native actions, and onCatalystInstanceDestroy
 * unregisters it. Each broadcast's "message" extra is sent as "result" under the matching JS event
 * name. getConstants also exports these names so scripts can subscribe without hardcoding the
 * strings.
 */
package com.pingan.rn.jsmodule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

open class RNConsultChannelManager(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getConstants(): Map<String, Any> {
        val events: MutableMap<String, Any> = LinkedHashMap()
        events[plusSignCompletionEvent] = plusSignCompletionEvent
        events[quickReplySelectedEvent] = quickReplySelectedEvent
        return events
    }

    /**
     * Uses this class's own simple name, so subclasses register under the same module name.
     */
    override fun getName(): String {
        return RNConsultChannelManager::class.java.simpleName
    }

    override fun initialize() {
        super.initialize()
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction(plusSignCompletionNativeEvent)
        mIntentFilter.addAction(quickReplySelectedNativeEvent)
        LocalBroadcastManager.getInstance(reactApplicationContext).registerReceiver(receiver, mIntentFilter)
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        LocalBroadcastManager.getInstance(reactApplicationContext).unregisterReceiver(receiver)
    }

    /**
     * Created during construction, so it already exists when initialize registers it.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (null == intent) return
            // The map is built before the action check, and intents with any other action emit
            // nothing.
            val args = Arguments.createMap()
            args.putString("result", intent.getStringExtra("message"))
            if (plusSignCompletionNativeEvent == intent.action) {
                //        发送JS的Event给JS端
                reactContext
                    .getJSModule<RCTDeviceEventEmitter>(RCTDeviceEventEmitter::class.java)
                    .emit(plusSignCompletionEvent, args)
            } else if (quickReplySelectedNativeEvent == intent.action) {
                reactContext
                    .getJSModule<RCTDeviceEventEmitter>(RCTDeviceEventEmitter::class.java)
                    .emit(quickReplySelectedEvent, args)
            }
        }
    }

    /**
     * The native action names differ from the JS event names, and the receiver maps each one to
     * the other.
     */
    companion object {
        const val plusSignCompletionEvent = "plusSignCompletionEvent"
        const val plusSignCompletionNativeEvent = "plusSignCompletionEventNative"
        const val quickReplySelectedEvent = "quickReplySelectedEvent"
        const val quickReplySelectedNativeEvent = "quickReplySelectedNativeEvent"
    }
}
