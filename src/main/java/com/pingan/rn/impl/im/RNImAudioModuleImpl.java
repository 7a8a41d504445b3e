/*
 * Plays chat voice clips for JavaScript through the shared AudioPlayer singleton. playAudioFile
 * asks AudioUtil for a local file for the key and downloads one when none is found. It then calls
 * play, which stops the clip if that same path is already playing and otherwise starts the given
 * path. The promise resolves with fileKey and start true when playback starts, or start false when
 * a repeat tap stops the same file. The end of playback reaches JS as an
 * "AudioPlayerDidFinishPlayingNotification" event, not through the promise. pausePlay, resumePlay
 * and stop act on the same player and check its isPlaying state.
 */
package com.pingan.rn.impl.im;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.audio.AudioPlayerImpl;
import com.pingan.rn.impl.im.util.AudioUtil;

import framework.foundation.base.audio.AudioPlayer;
import framework.foundation.base.audio.PlayListener;
import frame.common.network.download.DownloadCallback;
import framework.internal.logging.base.Logger;

public class RNImAudioModuleImpl implements AudioPlayerImpl {

    @Override
    public void initialize(ReactContext context) {

    }

    /**
     * file_key is the name reported back to JS, while filePath is what the player plays. Comparing
     * filePath with getPlayingPath lets a second tap on the clip that is playing act as a stop.
     */
    private void play(final ReactContext context, final String file_key, String filePath, final Promise promise){
        AudioPlayer player = AudioPlayer.getInstance();
        String curPlayPath = player.getPlayingPath();
        if(player.isPlaying()){
            // the same file tapped again while playing stops it
            if(filePath.equals(curPlayPath)){
                player.stop();
                WritableMap stopParams = new WritableNativeMap();
                stopParams.putString("fileKey", file_key);
                stopParams.putBoolean("start", false);
                promise.resolve(stopParams);
            }else{
                // A different clip is requested while one plays, so play is called with the new
                // path directly.
                player.play(filePath);
            }
        }else{
            player.play(filePath);
        }


        // The listener captures this call's file_key and promise. onStart resolves the promise,
        // and onStop emits the finished event instead.
        player.setPlayListener(new PlayListener() {
            @Override
            public void onStart() {
                WritableMap params = new WritableNativeMap();
                params.putString("fileKey", file_key);
                params.putBoolean("start", true);
                promise.resolve(params);
            }

            @Override
            public void onStop() {
                WritableMap resultParams = new WritableNativeMap();
                resultParams.putString("fileKey", file_key);
                resultParams.putBoolean("finished", true);
                // Example: when key "abc" stops, JS receives fileKey "abc" with finished true.
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("AudioPlayerDidFinishPlayingNotification", resultParams);
            }
        });
    }

    @Override
    public void playAudioFile(final ReactContext context, final String fileKey, final Promise promise) {
        String filePath = AudioUtil.getLocalFile(context, fileKey);
        // An empty or null path means there is no local copy, so the clip must be downloaded
        // first.
        if(TextUtils.isEmpty(filePath)) {

            final AudioPlayer player = AudioPlayer.getInstance();
            // Stops any clip that is playing before the download starts, so an older clip does not
            // keep playing during the wait.
            if (player!=null && player.isPlaying()) {
                player.stop();//停掉
            }

            AudioUtil.downLoadFile(context, fileKey, new DownloadCallback() {
                @Override
                public void onProgress(int progress, long currentSize, long totalSize) {
                    // Progress is only logged; the promise stays pending until onFinish calls
                    // play.
                    Logger.d("RNImAudioModuleImpl","progress:"+progress);
                }

                @Override
                public void onFinish(String filepath, boolean isSucc) {
                    // When the download reports no path, fileKey itself is passed as the path to
                    // play. The isSucc flag has no effect on which branch runs.
                    if(TextUtils.isEmpty(filepath)) {
                        play(context, fileKey, fileKey, promise);
                    }else{
                        play(context, fileKey, filepath, promise);
                    }
                }
            });
        }else{
            play(context,fileKey,filePath, promise);
        }

    }

    @Override
    public void pausePlay(ReactContext context) {
        AudioPlayer player = AudioPlayer.getInstance();
        // Pauses only if something is playing, so calling it while idle does nothing.
        if(player.isPlaying()){
            player.pause();
        }
    }

    @Override
    public void resumePlay(ReactContext context) {
        AudioPlayer player = AudioPlayer.getInstance();
        // Resumes only if nothing is playing, so calling it during playback is ignored.
        if(!player.isPlaying()){
            player.resume();
        }
    }

    @Override
    public void stop(ReactContext context) {
        AudioPlayer player = AudioPlayer.getInstance();
        if(player.isPlaying()){
            player.stop();
        }
    }

    @Override
    public void startProximitySesser(ReactContext context) {

    }

    @Override
    public void stopProximitySesser(ReactContext context) {

    }

    @Override
    public void operation(ReactContext context, String tag, Object... params) {

    }

    @Override
    public void onDestroy(ReactContext context) {
        // Stops without checking isPlaying, unlike stop().
        AudioPlayer.getInstance().stop();
    }
}
