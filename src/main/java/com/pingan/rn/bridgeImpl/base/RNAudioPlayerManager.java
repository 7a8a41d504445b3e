package com.pingan.rn.bridgeImpl.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.pingan.rn.bridgeImpl.model.AudioPlayerModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps MediaPlayer instances keyed by integers supplied from JS, and pauses or resumes the
 * focused one on audio focus changes when mixing is off.
 */
public class RNAudioPlayerManager implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "RNAudioPlayerManager";
    /**
     * Typed null used as the first callback argument on success, giving error-first (null, value)
     * invocations.
     */
    private static final Object NULL = null;
    private final ReactApplicationContext context;
    private final Map<Integer, MediaPlayer> playerPool = new HashMap<>();
    /**
     * Defaults to true, so focus is neither requested nor handled until setCategory turns mixing
     * off.
     */
    private Boolean mixWithOthers = true;
    private String category;
    /**
     * Key of the last player that requested focus in play. Focus changes act only on this player.
     */
    private Integer focusedPlayerKey;
    private Boolean wasPlayingBeforeFocusChange;

    RNAudioPlayerManager(ReactApplicationContext reactContext) {
        context = reactContext;
        this.category = null;
    }

    /**
     * Creates a media player for the given resource path.
     *
     * @param resourceName Can be an Android App resource name or an HTTP
     *                     URL or a full, absolute path name to the resource on the device, or
     *                     an asset resource like "asset:///sounds/beep.aiff".
     * @return The newly created media player.
     */
    private MediaPlayer createMediaPlayer(String resourceName) {
        // Resolution order: raw resource name, then http(s) URL, then asset:/ path, then file
        // path. Returns null if none matches or opening fails.
        MediaPlayer mediaPlayer;
        Uri uri;
        int res = 0;

        //  Android App resource
        try {
            // getIdentifier returns 0 when no raw resource has this name, which routes to the
            // other sources.
            res = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
        } catch (Exception e) {
        }

        mediaPlayer = new MediaPlayer();
        if (res != 0) {
            AssetFileDescriptor afd = null;
            try {
                afd = context.getResources().openRawResourceFd(res);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } catch (IOException e) {
                mediaPlayer.release();
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }
        } else {
            // HTTP
            if (resourceName.startsWith("http://") || resourceName.startsWith("https://")) {
                // The stream type only applies if set before prepare.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource(resourceName);
                } catch (IOException e) {
                    mediaPlayer.release();
                    return null;
                }
                // Returned unprepared, so it needs prepareAsync or prepareToPlay before it can
                // play.
                return mediaPlayer;
            }

            // Asset
            if (resourceName.startsWith("asset:/")) {
                try {
                    String assetName = resourceName.replace("asset:/", "");
                    while (assetName.startsWith("/"))
                        assetName = assetName.substring(1);
                    AssetFileDescriptor afd = context.getAssets().openFd(assetName);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    return mediaPlayer;
                } catch (IOException e) {
                }
            }

            // Also reached when an asset:/ path failed to open.
            File file = new File(resourceName);
            mediaPlayer.release();
            if (file.exists()) {
                uri = Uri.fromFile(file);
                // MediaPlayer.create returns an already prepared player, or null on failure.
                mediaPlayer = MediaPlayer.create(context, uri);
                return mediaPlayer;
            }
            return null;
        }
        return mediaPlayer;
    }

    public void createAudioPlayer(Object[] args) {
        // args[0] must be the Integer key and args[1] a ReadableMap. Shorter arrays are ignored
        // silently.
        if (args == null || args.length < 2) {
            return;
        }
        Integer key = (Integer) args[0];
        final AudioPlayerModel playerModel = AudioPlayerModel.deserialize((ReadableMap) args[1]);
        if (playerModel == null) {
            return;
        }
        if (TextUtils.isEmpty(playerModel.path)) {
            // invalid or missing resource path
            return;
        }

        MediaPlayer mediaPlayer = createMediaPlayer(playerModel.path);
        if (mediaPlayer == null) {
            WritableMap err = Arguments.createMap();
            err.putInt("code", -1);
            err.putString("message", "resource not found");
            return;
        }
        playerPool.put(key, mediaPlayer);
        // Category set by setCategory picks the stream type. A null or unknown category keeps the
        // default.
        if (this.category != null)
            switch (this.category) {
                case "Ambient":
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    break;
                case "System":
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    break;
                case "Voice":
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                    break;
                case "Ring":
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    break;
                case "Playback":
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    break;
                default:
                    String.format("Unrecognised category %s", this.category);
            }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Guard so the handling runs at most once per listener instance.
            boolean callbackWasCalled = false;

            @Override
            public synchronized void onPrepared(MediaPlayer mediaPlayer) {
                if (callbackWasCalled) {
                    return;
                }
                callbackWasCalled = true;
                WritableMap params = Arguments.createMap();
                params.putDouble("duration", mediaPlayer.getDuration() * 0.001);
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            boolean callbackWasCalled = false;

            @Override
            public synchronized boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (callbackWasCalled) {
                    return true;
                }
                callbackWasCalled = true;
                try {
                    WritableMap err = Arguments.createMap();
                    err.putInt("what", what);
                    err.putInt("extra", extra);
                } catch (RuntimeException e) {
                }
                return true;
            }
        });

        // Any negative loops value means loop forever. Zero or positive leaves looping off.
        if (playerModel.loops < 0) {
            mediaPlayer.setLooping(true);
        }

        if (playerModel.enableRate) {
            // setPlaybackParams exists only from API 23. Older devices play at normal speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));
            }
        }

        // Try loading resource
        try {
            // Throws IllegalStateException when the player is not in a preparable state. For
            // example, file players from MediaPlayer.create are already prepared.
            if (playerModel.prepareToPlay) mediaPlayer.prepareAsync();
        } catch (IllegalStateException ignored) {
        }

        float volume = playerModel.volume;
        // A negative volume falls back to 0.8 on both channels.
        if (volume >= 0.0) {
            // valid volume
            mediaPlayer.setVolume(volume, volume);
        } else {
            // Invalid volume, fall back to a default player volume.
            mediaPlayer.setVolume(0.8f, 0.8f);
        }

    }

    /**
     * Reports the current playback position in seconds and whether the player
     * is playing to the callback.
     *
     * @param key ID of the player.
     */
    public void getCurrentTime(Integer key, Callback callback) {
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer == null) {
            callback.invoke(-1, false);
            return;
        }
        // Milliseconds to seconds, so 1500 ms is reported as 1.5. A missing key gives (-1, false).
        callback.invoke(mediaPlayer.getCurrentPosition()* 0.001, mediaPlayer.isPlaying());
    }

    /**
     * Returns the system volume.
     */
    public void getSystemVolume(Callback callback) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Cast before dividing so integer division does not yield 0. A level of 7 out of 15
            // gives about 0.467.
            float volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            callback.invoke(NULL, volume);
        } catch (Exception e) {
            WritableMap err = Arguments.createMap();
            err.putInt("code", -1);
            err.putString("message", e.getMessage());
            callback.invoke(err);
        }
    }

    /**
     * Responds to audio focus changes by pausing and resuming
     * playback when another app wants the audio channel.
     *
     * @param focusChange Whether audio focus was gained or lost.
     */

    @Override
    public void onAudioFocusChange(int focusChange) {
        // While mixing is allowed, focus changes leave every player untouched.
        if (mixWithOthers) {
            return;
        }
        // Check focused player is initialized
        final MediaPlayer mp = playerPool.get(focusedPlayerKey);
        if (mp == null) {
            return;
        }
        // Focus-loss constants are negative (LOSS -1, LOSS_TRANSIENT -2, CAN_DUCK -3), so every
        // loss, ducking included, pauses.
        if (focusChange <= 0) {
            //focus lost
            wasPlayingBeforeFocusChange = mp.isPlaying();
            if (wasPlayingBeforeFocusChange) {
                pause(new Object[]{focusedPlayerKey});
            }
        } else {
            //focus gained
            if (wasPlayingBeforeFocusChange) {
                play(new Object[]{focusedPlayerKey});
                // Cleared so a repeated gain does not restart a player the user paused.
                wasPlayingBeforeFocusChange = false;
            }
        }
    }

    /**
     * Pauses playback of the MediaPlayer.
     *
     * @param args args[0] is the ID of the player.
     */
    public void pause(Object[] args) {
        if (args == null || args.length < 1) {
            return;
        }
        Integer key = (Integer) args[0];
        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Plays the MediaPlayer.
     *
     * @param args args[0] is the ID of the player.
     */
    public void play(Object[] args) {
        if (args == null || args.length < 1) {
            return;
        }

        final Integer key = (Integer) args[0];
        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer == null) {
            return;
        }

        //if already playing, do nothing
        if (mediaPlayer.isPlaying()) {
            return;
        }

        // Take audio focus
        try {
            // focusedPlayerKey is set whether or not the focus request is granted.
            if (!mixWithOthers) {
                final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                focusedPlayerKey = key;
            }
        } catch (Exception e) {
        }
        // Prepare listener
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            boolean callbackWasCalled = false;

            @Override
            public synchronized void onCompletion(MediaPlayer mediaPlayer) {
                if (!mediaPlayer.isLooping()) {
                    if (callbackWasCalled) {
                        return;
                    }
                    callbackWasCalled = true;
                }
            }
        });

        // Replaces the error listener installed by createAudioPlayer for this player.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            boolean callbackWasCalled = false;

            @Override
            public synchronized boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (callbackWasCalled) {
                    return true;
                }
                callbackWasCalled = true;
                return true;
            }
        });

        try {
            // Throws IllegalStateException if already prepared or playing. This is ignored so
            // those players go straight to start below.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException ignored) {
        }
        // Setup  listener
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Starts players that were not yet prepared once preparation completes, at most once
            // per play call.
            boolean callbackWasCalled = false;

            @Override
            public synchronized void onPrepared(MediaPlayer mediaPlayer) {
                if (callbackWasCalled) {
                    return;
                }
                callbackWasCalled = true;
                mediaPlayer.start();
            }
        });

        // Start playing
        try {
            // Starts an already prepared player at once. Failures on unprepared ones are ignored,
            // and onPrepared starts them instead.
            mediaPlayer.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Synchronously prepares the MediaPlayer.
     *
     * @param args args[0] is the ID of the player.
     */
    public void prepareToPlay(Object[] args) {
        if (args == null || args.length < 1) {
            return;
        }
        Integer key = (Integer) args[0];
        MediaPlayer mediaPlayer = playerPool.get(key);
        try {
            // Blocks until prepared. An unknown key yields a null player, and the resulting
            // exception is ignored.
            mediaPlayer.prepare();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the playback speed.
     *
     * @param args args[0] is the playback rate, args[1] the ID of the player.
     */
    public void rate(Object[] args) {
        if (args == null || args.length < 1) {
            return;
        }
        Float rate = (Float) args[0];
        Integer key = (Integer) args[1];
        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer != null) {
            // playback rate needs android sdk 23 or higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(rate));
            }
        }
    }

    /**
     * Stops and recycles the MediaPlayer.
     *
     * @param args args[0] is the ID of the player.
     */
    public void release(Object[] args) {
        if (args == null || args.length < 1) {
            return;
        }
        Integer key = (Integer) args[0];

        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer != null) {
            // Released before being dropped from the pool. Focus is abandoned only if this was the
            // focused player.
            mediaPlayer.release();
            playerPool.remove(key);
            if (!mixWithOthers) {
                if (key.equals(focusedPlayerKey)) {
                    final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (am != null) {
                        am.abandonAudioFocus(this);
                    }
                }
            }
        }
    }

    /**
     * Stop and reset the MediaPlayer. This brings the player back
     * to a state from which it can be re-created.
     *
     * @param args args[0] is the ID of the player.
     */
    public void reset(Object[] args) {
        if (args == null || args.length < 1) {
            return;
        }
        Integer key = (Integer) args[0];
        MediaPlayer mediaPlayer = playerPool.get(key);

        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Setup audio interruption
     *
     * @param category      playback category
     * @param mixWithOthers a boolean set to true if app plays audio
     *                      simultaneously with other apps or false otherwise
     */
    public void setCategory(String category, Boolean mixWithOthers) {
        this.category = category;
        this.mixWithOthers = mixWithOthers;
    }

    /**
     * Sets the current playback time of the MediaPlayer.
     *
     * @param currentTime Playback time in seconds.
     */
    public void setCurrentTime(Integer key, Float currentTime) {
        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer != null) {
            // Seconds to milliseconds, so 1.25 seeks to 1250 ms.
            mediaPlayer.seekTo(Math.round(currentTime * 1000));
        }
    }

    /**
     * Sets the looping option.
     *
     * @param loop true to loop playback, false otherwise.
     */
    public void setLooping(Integer key, Boolean loop) {
        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    /**
     * Sets the system volume.
     *
     * @param value a float value that represents the system volume (0.0 to 1.0).
     */
    public void setSystemVolume(Float value) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Scales 0..1 to device steps: 0.5 of a maximum of 15 rounds 7.5 to 8. Flags 0 shows no
        // volume UI.
        int newVal = Math.round(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * value);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, newVal, 0);
    }

    /**
     * Stops playback of the MediaPlayer.
     * It rewinds the audio track to the beginning.
     *
     * @param args args[0] is the ID of the player.
     */
    public void stop(Object[] args) {
        if (args == null || args.length < 1) {
            return;
        }
        Integer key = (Integer) args[0];
        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer != null) {
            // Pause plus seekTo(0) keeps the player prepared, unlike MediaPlayer.stop, which would
            // need a new prepare before play. A paused player is not rewound.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        }
        try {
            if (!mixWithOthers) {
                // Give up audio focus held by this player
                if (focusedPlayerKey.equals(key)) {
                    final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (am != null) {
                        am.abandonAudioFocus(this);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the volume of the MediaPlayer.
     *
     * @param args args[0] is the volume from 0.0 (mute) to 1.0 (max volume),
     *             args[1] the ID of the player.
     */
    public void volume(Object[] args) {
        if (args == null || args.length < 2) {
            return;
        }

        Float volume = (Float) args[0];
        Integer key = (Integer) args[1];
        // Check player is pooled
        MediaPlayer mediaPlayer = playerPool.get(key);
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
