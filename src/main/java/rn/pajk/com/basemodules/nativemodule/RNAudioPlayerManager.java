/*
 * React Native audio player module in which every call forwards an Integer playerId to the
 * executor under the same method name. Some calls also forward options, a rate or a volume. No
 * player state is held here, so ids and whatever belongs to them live with the executor. Constants
 * are filled in by the executor as well.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNAudioPlayerManager extends RnBasicJavaModule {


    public RNAudioPlayerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNAudioPlayerManager";
    }

    @ReactMethod
    public void createAudioPlayer(Integer playerId, ReadableMap options) {
        // options arrives as a ReadableMap and is passed on unchanged.
        executor("createAudioPlayer", playerId, options);
    }

    @ReactMethod
    public void prepareToPlay(Integer playerId) {
        executor("prepareToPlay", playerId);
    }

    @ReactMethod
    public void play(Integer playerId) {
        executor("play", playerId);
    }

    @ReactMethod
    public void pause(Integer playerId) {
        executor("pause", playerId);
    }

    @ReactMethod
    public void stop(Integer playerId) {
        executor("stop", playerId);
    }

    @ReactMethod
    public void release(Integer playerId) {
        executor("release", playerId);
    }

    @ReactMethod
    public void rate(Float rate, Integer playerId) {
        // rate and volume take the value before the playerId, and the forwarded call keeps that
        // order.
        executor("rate", rate, playerId);
    }

    @ReactMethod
    public void volume(Float volume, Integer playerId) {
        executor("volume", volume, playerId);
    }

    @ReactMethod
    public void reset(Integer playerId) {
        executor("reset", playerId);
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // The map starts empty, so only entries the executor adds reach JavaScript; with no
        // executor, no constants are exported.
        executor("getConstants", constants);
        return constants;
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getExecutorName() {
        // The module name doubles as the executor name in the cache key.
        return getName();
    }
}
