/*
 * Binds to MediaPlayerService and forwards player queries and commands to it, passing with each
 * call the business type given at construction. initEnv stores an initialize listener and binds.
 * The connection callback then stores the service, sets the connected flag and reports success,
 * while a disconnect reports failure, releases this type's surface and clears the service. Until
 * the service is connected, every query returns a default (0, false or idle) and every command is
 * dropped without notice. onDestory unbinds and clears both contexts.
 */
package com.ixrovo.videocore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videocore.entity.MediaPlayerBusinessType;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.videocore.mediaplayer.IPlayerEventListener;
import com.ixrovo.videocore.mediaplayer.IVPlayerListener;
import com.ixrovo.videocore.mediaplayer.PlayerStatus;
import com.ixrovo.videocore.service.MediaPlayerService;

public class MediaPlayerManager {

  private Context mContext = null;
  /**
   * Context used to bind and unbind; it falls back to the application context when none is given.
   */
  private Context mThatContext = null;
  private MediaPlayerBusinessType mType = null;

  /**
   * Set only in onServiceConnected and cleared on disconnect or unbind; every forwarding method
   * null-checks it.
   */
  private MediaPlayerService mPlayerService = null;
  /**
   * Created once and reused, so unbindService receives the same connection object that was bound.
   */
  private ServiceConnection mPlayerServiceConnected = null;
  private static final String TAG = "MediaPlayerManager";

  /**
   * True between onServiceConnected and either a disconnect or stopService; isServiceConnected
   * returns it.
   */
  private boolean mServiceConnected = false;
  private OnInitializeListener mInitializeListener = null;

  public interface OnInitializeListener {

    void onSuccess();

    void onFail();
  }

  public MediaPlayerManager(@NonNull Context context,
      @NonNull MediaPlayerBusinessType type) {
    this(context, null, type);
  }

  public MediaPlayerManager(@NonNull Context context, Context thatContext,
      @NonNull MediaPlayerBusinessType type) {
    // Holding the application context rather than the passed one does not keep an activity alive.
    mContext = context.getApplicationContext();
    // Example: with thatContext null, binding uses the application context; with an activity
    // passed, the binding belongs to that activity's context.
    mThatContext = thatContext == null ? mContext : thatContext;
    mType = type;
  }

  private void startService() {
    if (mPlayerServiceConnected == null) {
      mPlayerServiceConnected = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
            IBinder service) {
          LogUtils.i("MediaPlayerManager init successfully");
          mPlayerService = ((MediaPlayerService.LocalBinder) service)
              .getService();
          mServiceConnected = true;
          if (mInitializeListener != null) {
            mInitializeListener.onSuccess();
          }
        }

        public void onServiceDisconnected(ComponentName componentName) {
          LogUtils.i("MediaPlayerManager init failed");
          if (mInitializeListener != null) {
            mInitializeListener.onFail();
          }
          // Releases this type's surface on the old service before the reference is dropped,
          // because later calls can no longer reach it.
          if (mPlayerService != null) {
            mPlayerService.releaseSurface(mType);
          }
          mPlayerService = null;
          mServiceConnected = false;
        }
      };
    }

    // A failure to build the intent or bind is only printed, and the listener is not told, so a
    // caller waiting for onSuccess gets no callback.
    try {
      Intent intent = new Intent(mThatContext, MediaPlayerService.class);
      mThatContext
          .bindService(intent, mPlayerServiceConnected, Context.BIND_AUTO_CREATE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void stopService() {
    // Nothing is unbound if bindService was never attempted.
    if (mPlayerServiceConnected == null) {
      return;
    }
    try {
      mThatContext.unbindService(mPlayerServiceConnected);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Cleared here because unbindService does not trigger onServiceDisconnected, so onFail is not
    // called on an explicit unbind.
    mPlayerService = null;
    mServiceConnected = false;
  }

  public int getBufferProgress() {
    if (mPlayerService != null) {
      return mPlayerService.getBufferProgress(mType);
    }
    // 0 means either an empty buffer or no service yet; isServiceConnected tells the two apart.
    return 0;
  }

  public long getCurrentPosition() {
    if (mPlayerService != null) {
      return mPlayerService.getCurrentPosition(mType);
    }
    return 0;
  }

  public long getDuration() {
    if (mPlayerService != null) {
      return mPlayerService.getDuration(mType);
    }
    return 0;
  }

  public PlayerStatus getState() {
    if (mPlayerService != null) {
      return mPlayerService.getState(mType);
    }
    // Returns idle, not null, when no service is bound.
    return PlayerStatus.idle;
  }

  public float getVideoAspectRatio() {
    if (mPlayerService != null) {
      return mPlayerService.getVideoAspectRatio(mType);
    }
    return 0;
  }

  public int getVideoHeight() {
    if (mPlayerService != null) {
      return mPlayerService.getVideoHeight(mType);
    }
    return 0;
  }

  public int getVideoWidth() {
    if (mPlayerService != null) {
      return mPlayerService.getVideoWidth(mType);
    }
    return 0;
  }

  public void initEnv(OnInitializeListener listener) {
    // Replaces any earlier listener before binding, so only the latest listener hears the result.
    mInitializeListener = listener;
    startService();
  }

  public boolean isBindSurface() {
    if (mPlayerService != null) {
      return mPlayerService.isBindSurface(mType);
    }
    return false;
  }

  public boolean isBuffering() {
    if (mPlayerService != null) {
      return mPlayerService.isBuffering(mType);
    }
    return false;
  }

  public boolean isInitedPlayer() {
    if (mPlayerService != null) {
      return mPlayerService.isInitedPlayer(mType);
    }
    return false;
  }

  public boolean isPlaying() {
    if (mPlayerService != null) {
      return mPlayerService.isPlaying(mType);
    }
    return false;
  }

  public boolean isServiceConnected() {
    return mServiceConnected;
  }

  public void onDestory() {
    // Unbinds first, while mThatContext is still set, and only then drops both contexts.
    stopService();
    mContext = null;
    mThatContext = null;
  }

  public void pausePlayer() {
    if (mPlayerService != null) {
      mPlayerService.pausePlayer(mType);
    }
  }

  public void releasePlayer() {
    if (mPlayerService != null) {
      mPlayerService.releasePlayer(mType);
    }
  }

  public void releaseSurface() {
    if (mPlayerService != null) {
      mPlayerService.releaseSurface(mType);
    }
  }

  public void resetInfo() {
    if (mPlayerService != null) {
      mPlayerService.resetInfo(mType);
    }
  }

  public void seekTo(long msec) {
    if (mPlayerService != null) {
      mPlayerService.seekTo(mType, msec);
    }
  }

  /**
   * If the service is not yet connected, the media info and listener are dropped, so call this
   * after onSuccess.
   */
  public void setDataSourceAndPrepare(@NonNull MediaInfo mediaInfo,
      IVPlayerListener listener) {
    if (mPlayerService != null) {
      mPlayerService.setDataSourceAndPrepare(mType, mediaInfo, listener);
    }
  }

  public void setDisplay(SurfaceHolder surface) {
    if (mPlayerService != null) {
      mPlayerService.setDisplay(mType, surface);
    }
  }

  public void setPlayerEventListener(IPlayerEventListener listener) {
    if (mPlayerService != null) {
      mPlayerService.setPlayerEventListener(mType, listener);
    }
  }

  public void setVPlayerListener(IVPlayerListener listener) {
    if (mPlayerService != null) {
      mPlayerService.setVPlayerListener(mType, listener);
    }
  }

  public void setVolume(float leftVolume, float rightVolume) {
    if (mPlayerService != null) {
      mPlayerService.setVolume(mType, leftVolume, rightVolume);
    }
  }

  public void startPlayer() {
    if (mPlayerService != null) {
      mPlayerService.startPlayer(mType);
    }
  }

  public void stopPlayer() {
    if (mPlayerService != null) {
      mPlayerService.stopPlayer(mType);
    }
  }
}
