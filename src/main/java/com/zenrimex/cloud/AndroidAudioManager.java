/*
 * Tracks and switches a call's audio route among four numeric types: 0 earpiece, 1 speaker, 2
 * wired headset and 3 Bluetooth. start() sets the audio mode, asks for the Bluetooth headset
 * profile proxy and watches wired-headset plug broadcasts, then picks the first route by priority
 * Bluetooth > wired > speaker > earpiece. stop() undoes this and schedules a switch back to
 * earpiece. Route changes made through setAudio undo the old route, apply the new one and report
 * it through ICallback; start() sets its first route directly. Linking a Bluetooth headset starts
 * a countdown that keeps retrying SCO until the audio-connected broadcast cancels it.
 */
package com.zenrimex.cloud;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class AndroidAudioManager {

    private static final String TAG = AndroidAudioManager.class.getSimpleName();

    /**
     * Wired headset state. It is seeded from isWiredHeadsetOn when the plug receiver starts,
     * changed only when a plug broadcast differs from it, and reset to false on stop.
     */
    private boolean isHeadsetPlugin;
    private AudioManager mAudioManager;
    private Context mContext;
    private BroadcastReceiver mHeadSetPluginReceiver;
    // 音频类型: 0 听筒, 1 扬声器, 2 有线耳机, 3 蓝牙
    private int mAudioType;
    /**
     * Parallel to mBluetoothAddressList: index i in both lists is the same device.
     * onHeadsetConnected appends to both and onHeadsetDisconnected removes the same index from
     * both, so the get(0) fallbacks elsewhere return a matching address and name.
     */
    private List<String> mBluetoothNameList = new ArrayList<String>();
    private List<String> mBluetoothAddressList = new ArrayList<String>();

    /**
     * Created with no Looper argument, so it runs the polling and speaker-off runnables on the
     * looper of the thread that built this object.
     */
    private Handler mHandler;

    // stop 后延时5秒切回听筒
    private Runnable mTurnOffSpeakerRunnable;

    private ICallback mCallback;

    AndroidAudioManager(Context context, ICallback callback) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        mHandler = new Handler();

        mCallback = callback;
    }

    /**
     * 是否已经开启过
     */
    private boolean mIsStart = false;

    /**
     * Audio Mode
     */
    private int mAndroidAudioMode = AudioManager.MODE_IN_COMMUNICATION;

    /**
     * Receives the new route type (0 to 3) after setAudio accepts a change, and also from start()
     * when the first route needs no hardware switch.
     */
    interface ICallback {
        void onAudioRouteChange(int type);
    }

    /*********************蓝牙 Start********************/

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Profile proxy delivered to onServiceConnected. mConnectedHeadset is the one device that link
     * chose for SCO; it is null once unlink runs.
     */
    private BluetoothHeadset mBluetoothHeadset = null;
    private BluetoothDevice mConnectedHeadset = null;

    // 已经获取的连接过的设备列表
    private List<BluetoothDevice> mBluetoothDevices = new ArrayList<BluetoothDevice>();

    /**
     * Set to true only by the STATE_AUDIO_CONNECTED broadcast. It goes back to false on
     * STATE_AUDIO_DISCONNECTED or when the headset receiver is unregistered.
     */
    private boolean mIsOnHeadsetSco;
    private BroadcastReceiver mHeadsetBroadcastReceiver = null;
    private BluetoothProfile.ServiceListener mHeadsetProfileListener;
    /**
     * mCountDown repeats startSco on each tick. mIsCountDownOn marks a running countdown: link
     * will not start a second one, and stopConnectToSco or onFinish clears it.
     */
    private CountDownTimer mCountDown;
    private boolean mIsCountDownOn;

    /**
     * Polls every 5 s while a proxy exists. It adopts connected devices that no broadcast
     * reported, and it stops rescheduling itself once mBluetoothHeadset is null.
     * enableBluetoothCheck starts it 3 s after the headset receiver is registered.
     */
    private Runnable mCheckBluetoothRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothHeadset != null) {
                JCLog.info(TAG, "mCheckBluetoothRunnable");
                List<BluetoothDevice> connectedDevices = mBluetoothHeadset.getConnectedDevices();
                for (BluetoothDevice e : connectedDevices) {
                    if (!mBluetoothDevices.contains(e)) {
                        mBluetoothDevices.add(e);
                        onHeadsetConnected(e.getAddress(), e.getName());
                    }
                }

                mHandler.postDelayed(mCheckBluetoothRunnable, 5000);
            }
        }
    };

    /**
     * A newly seen headset takes over the route at once. setAudio(3, address) switches even when
     * Bluetooth is already the route, because the address differs from the linked one.
     */
    private void onHeadsetConnected(String address, String name) {
        mBluetoothAddressList.add(address);
        mBluetoothNameList.add(name);
        JCLog.info(TAG, "onHeadsetConnected:" + name + ", " + address);
        setAudio(3, address, name);
    }

    /**
     * Addresses that are not listed are ignored. If Bluetooth was the route, the fallback comes
     * from getDefaultAudio(true). Example: headsets A and B are listed and A drops; the lists
     * become [B], the default is 3, and setAudio(3, B) switches because B differs from the
     * now-unlinked current address.
     */
    private void onHeadsetDisconnected(String address) {
        JCLog.info(TAG, "onHeadsetDisconnected:" + address);
        int i = mBluetoothAddressList.indexOf(address);
        if (i == -1) {
            return;
        }

        mBluetoothAddressList.remove(i);
        mBluetoothNameList.remove(i);
        if (mAudioType == 3) {
            int newType = getDefaultAudio(true);
            setAudio(newType,
                    newType == 3 ? mBluetoothAddressList.get(0) : null,
                    newType == 3 ? mBluetoothNameList.get(0) : null);
        }
    }

    private void onScoAudioConnected() {
        JCLog.info(TAG, "onScoAudioConnected");
    }

    private void onScoAudioDisconnected() {
        JCLog.info(TAG, "onScoAudioDisconnected");
    }

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Any kind of focus gain re-applies the configured audio mode. Focus losses are
            // ignored.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN ||
                    focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE ||
                    focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                guaranteeCommunicationMode();
            }
        }
    };

    /**
     * Builds the profile listener and the SCO retry countdown, then asks for the proxy. The proxy
     * arrives later, in onServiceConnected, and only that callback fills the device lists and
     * registers the headset receiver.
     */
    private void startBluetoothHeadset() {
        JCLog.info(TAG, "startBluetoothHeadset");
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mHeadsetProfileListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                JCLog.info(TAG, "HeadsetProfileListener, onServiceConnected");
                // If stop() ran before the proxy arrived, the proxy is closed at once instead of
                // being kept.
                if (!mIsStart) {
                    mBluetoothAdapter.closeProfileProxy(profile, proxy);
                    return;
                }
                if (mBluetoothHeadset != null && mBluetoothHeadset != proxy) {
                    JCLog.info(TAG, "BluetoothHeadset changed");
                }
                mBluetoothHeadset = (BluetoothHeadset) proxy;

                // 系统可以调用getConnectedDevices函数来找出连接到bluetooth headset的设备
                List<BluetoothDevice> connectedDevices = mBluetoothHeadset.getConnectedDevices();
                for (BluetoothDevice e : connectedDevices) {
                    if (!mBluetoothDevices.contains(e)) {
                        mBluetoothDevices.add(e);
                        onHeadsetConnected(e.getAddress(), e.getName());
                    }
                }

                registerHeadsetBroadcastReceiver();
            }

            @Override
            public void onServiceDisconnected(int profile) {
                JCLog.info(TAG, "HeadsetProfileListener, onServiceDisconnected");
                // Every headset is treated as disconnected and the receiver is dropped. Any
                // fallback route is chosen inside removeAllHeadsets.
                removeAllHeadsets();
                unregisterHeadsetBroadcastReceiver();
            }
        };

        // The tick interval is 4 s, or 10 s when AndroidSdkUtils.hasP() is true. The total is ten
        // intervals (40 s or 100 s), which gives about ten startSco attempts. CountDownTimer also
        // ticks right after start(), so the first attempt does not wait.
        int interval = 4000;
        if (AndroidSdkUtils.hasP()) {
            interval = 10000;
        }

        mCountDown = new CountDownTimer(interval * 10, interval) {
            @Override
            public void onTick(long l) {
                startSco();
            }

            @Override
            public void onFinish() {
                JCLog.info(TAG, "onFinish fail to start sco");
                // Only the flag is cleared, so a later link can start a new countdown.
                // mConnectedHeadset stays set, and a later link to the same address returns true
                // without retrying.
                mIsCountDownOn = false;
            }
        };

        registerBluetoothHeadset();
    }

    /**
     * onHeadsetDisconnected changes only the address and name lists, not mBluetoothDevices, so
     * iterating here does not modify the collection being looped over. The final unlink tears down
     * SCO for whichever device was linked.
     */
    private void removeAllHeadsets() {
        for (BluetoothDevice e : mBluetoothDevices) {
            onHeadsetDisconnected(e.getAddress());
        }

        mBluetoothDevices.clear();
        unlink();
    }

    /**
     * Availability is based on the address list, not on mBluetoothDevices.
     */
    private boolean bluetoothDeviceAvailable() {
        return !mBluetoothAddressList.isEmpty();
    }

    /**
     * If the address is already linked, returns true without restarting SCO; a different linked
     * device is unlinked first. A matching device in mBluetoothDevices becomes mConnectedHeadset,
     * and the countdown starts so that its ticks call startSco. Returns false when a countdown is
     * running or no listed device has this address, including a null address.
     */
    private boolean link(String address) {
        if (mConnectedHeadset != null) {
            if (mConnectedHeadset.getAddress().equals(address)) {
                JCLog.info(TAG, "link(" + address + ") succeed, same with the current connected headset.");
                return true;
            } else {
                unlink();
            }
        }

        if (!mIsCountDownOn) {
            for (BluetoothDevice e : mBluetoothDevices) {
                if (TextUtils.equals(e.getAddress(), address)) {
                    mConnectedHeadset = e;
                    mIsCountDownOn = true;
                    mCountDown.start();
                    JCLog.info(TAG, "Link(" + address + ") ok, start to count down.");
                    return true;
                }
            }
        }

        JCLog.info(TAG, "Link(" + address + ") failed, mIsCountDownOn is " + mIsCountDownOn);
        return false;
    }

    /**
     * The countdown is cancelled first so no later tick calls startSco for a device being dropped.
     * SCO is stopped only if the audio-connected broadcast was seen. Returns whether a device was
     * linked.
     */
    private boolean unlink() {
        if (mConnectedHeadset != null) {
            stopConnectToSco();
            if (mIsOnHeadsetSco) {
                stopSco();
            }

            mConnectedHeadset = null;
            return true;
        }
        return false;
    }

    private void enableBluetoothCheck(boolean isEnable) {
        // Pending posts are removed first, so calling this with true more than once never runs two
        // polling chains.
        mHandler.removeCallbacks(mCheckBluetoothRunnable);
        if (isEnable) {
            mHandler.postDelayed(mCheckBluetoothRunnable, 3000);
        }
    }

    /**
     * 注册蓝牙连接情况
     */
    private boolean registerBluetoothHeadset() {
        JCLog.info(TAG, "registerBluetoothHeadset");
        if (mBluetoothAdapter == null) {
            JCLog.info(TAG, "BluetoothAdapter is null");
            return false;
        }

        // Without off-call SCO support no proxy is requested. Then the receiver is never
        // registered, no device enters the lists, and type 3 never becomes available.
        if (!mAudioManager.isBluetoothScoAvailableOffCall()) {
            JCLog.info(TAG, "bluetooth SCO cannot be used for audio when not in call");
            return false;
        }

        try {
            // Returns whether the proxy request was accepted, and a SecurityException counts as
            // failure. startBluetoothHeadset ignores this result.
            return mBluetoothAdapter.getProfileProxy(mContext, mHeadsetProfileListener, BluetoothProfile.HEADSET);
        } catch (SecurityException e) {
            return false;
        }
    }

    private void unregisterBluetoothHeadset() {
        if (mBluetoothHeadset != null) {
            // SCO is stopped while the proxy is still valid, because stopSco's reflective call
            // needs it.
            stopSco();
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
        }
    }

    /**
     * 监听蓝牙连接情况和声音输出状态变化
     */
    private void registerHeadsetBroadcastReceiver() {
        // Idempotent: the receiver and the polling chain are set up only once per proxy
        // connection.
        if (mHeadsetBroadcastReceiver != null) {
            return;
        }

        mHeadsetBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    // A missing EXTRA_STATE defaults to 0, which is
                    // BluetoothProfile.STATE_DISCONNECTED, so it takes the disconnect branch.
                    int newState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // 蓝牙已连接
                    if (newState == BluetoothHeadset.STATE_CONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_CONNECTED");
                        if (!mBluetoothDevices.contains(device)) {
                            mBluetoothDevices.add(device);
                            onHeadsetConnected(device.getAddress(), device.getName());
                        }
                    } else if (newState == BluetoothHeadset.STATE_DISCONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_DISCONNECTED");
                        // The linked device is unlinked before it is removed from the lists, so
                        // SCO is already torn down when onHeadsetDisconnected picks a fallback
                        // route.
                        if (device.equals(mConnectedHeadset)) {
                            unlink();
                        }

                        if (mBluetoothDevices.contains(device)) {
                            mBluetoothDevices.remove(device);
                            onHeadsetDisconnected(device.getAddress());
                        }
                    }
                } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                    if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_AUDIO_CONNECTED");
                        // SCO audio is up, so the retry countdown is no longer needed.
                        stopConnectToSco();
                        if (!mIsOnHeadsetSco) {
                            mIsOnHeadsetSco = true;
                            onScoAudioConnected();
                        }
                    } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_AUDIO_DISCONNECTED");
                        if (mIsOnHeadsetSco) {
                            mIsOnHeadsetSco = false;
                            onScoAudioDisconnected();
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);

        mContext.registerReceiver(mHeadsetBroadcastReceiver, filter);
        enableBluetoothCheck(true);
    }

    private void unregisterHeadsetBroadcastReceiver() {
        if (mHeadsetBroadcastReceiver != null) {
            mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
            mHeadsetBroadcastReceiver = null;
            // No more audio-state broadcasts will arrive after unregistering, so the SCO flag is
            // reset here.
            mIsOnHeadsetSco = false;
            enableBluetoothCheck(false);
        }
    }

    /**
     * Needs both the proxy and a linked device. If SCO is already on it is stopped first, so each
     * countdown tick restarts SCO from scratch.
     */
    private void startSco() {
        if (mBluetoothHeadset == null || mConnectedHeadset == null) {
            JCLog.info(TAG, "startSco fail, profile valid:" + (mBluetoothHeadset != null) +
                ", device valid:" + (mConnectedHeadset != null));
            return;
        }

        if (mAudioManager.isBluetoothScoOn()) {
            JCLog.info(TAG, "startSco, SCO is on");
            stopSco();
        }

        mAudioManager.setBluetoothScoOn(true);
        if (AndroidSdkUtils.hasLollipop() && !AndroidSdkUtils.hasLollipopMr1()) {
            // 仅 Android 5.0 上 startBluetoothSco 可能抛出 NPE
            try {
                mAudioManager.startBluetoothSco();
            } catch (NullPointerException e) {
                JCLog.info(TAG, "throw NPE on Lollipop when startBluetoothSco");
            }
        } else {
            mAudioManager.startBluetoothSco();
        }

        // startScoUsingVirtualVoiceCall 不是公开接口，通过反射调用
        if (AndroidSdkUtils.hasJellyBeanMr2()) {
            try {
                Method method = mBluetoothHeadset.getClass().getDeclaredMethod("startScoUsingVirtualVoiceCall", new Class[]{BluetoothDevice.class});
                method.invoke(mBluetoothHeadset, new Object[]{mConnectedHeadset});
            } catch (Exception e) {
                // A failed reflective call is only logged; the SCO already started through
                // AudioManager stays on.
                JCLog.info(TAG, "startScoUsingVirtualVoiceCall failed, " + e.getMessage());
            }
        }
    }

    private void stopConnectToSco() {
        if (mIsCountDownOn) {
            mIsCountDownOn = false;
            mCountDown.cancel();
        }
    }

    /**
     * Does nothing when AudioManager reports SCO off. If the reflective stop fails,
     * stopVoiceRecognition on the linked device is tried as a fallback.
     */
    private void stopSco() {
        if (!mAudioManager.isBluetoothScoOn()) {
            JCLog.info(TAG, "stopSco failed, SCO is off");
            return;
        }

        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);

        if (AndroidSdkUtils.hasJellyBeanMr2() && mBluetoothHeadset != null && mConnectedHeadset != null) {
            try {
                Method method = mBluetoothHeadset.getClass().getDeclaredMethod("stopScoUsingVirtualVoiceCall", new Class[]{BluetoothDevice.class});
                method.invoke(mBluetoothHeadset, new Object[]{mConnectedHeadset});
            } catch (Exception e) {
                JCLog.info(TAG, "stopScoUsingVirtualVoiceCall failed, " + e.getMessage());
                if (!mBluetoothHeadset.stopVoiceRecognition(mConnectedHeadset)) {
                    JCLog.info(TAG, "stopVoiceRecognition failed");
                }
            }
        } else {
            JCLog.info(TAG, "stopSco, profile valid:" + (mBluetoothHeadset != null) +
                ", device valid:" + (mConnectedHeadset != null));
        }
    }

    /**
     * Runs only when Bluetooth is the route, a device is listed and SCO audio is not up. It
     * prefers the linked device and otherwise takes the first address. unlink comes first because
     * link would return true at once for the same address without restarting the countdown.
     */
    private void startScoIfNeed() {
        if (mAudioType == 3
                && bluetoothDeviceAvailable()
                && !isOnHeadsetSco()) {
            String address = getCurrentDeviceAddress();
            if (TextUtils.isEmpty(address)) {
                address = mBluetoothAddressList.get(0);
            }
            unlink();
            link(address);
        }
    }

    private boolean isOnHeadsetSco() {
        return mIsOnHeadsetSco;
    }
    /*********************蓝牙 End********************/

    private void startHeadsetPluginReceiver() {
        if (mHeadSetPluginReceiver == null) {
            // Plugging in switches to wired only when no Bluetooth device is listed. start()
            // recomputes mAudioType right after this call.
            isHeadsetPlugin = mAudioManager.isWiredHeadsetOn();
            if (isHeadsetPlugin && getDefaultAudio(true) != 3) {
                setAudio(2);
            }

            IntentFilter intent = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            mHeadSetPluginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 1 means plugged; any other value, or a missing extra, means unplugged.
                    // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the
                    // current state at once, and headsetPluginChanged ignores it if it matches the
                    // seeded value.
                    int state = intent.getIntExtra("state", 0);
                    boolean isPlugin = state == 1;
                    headsetPluginChanged(isPlugin);
                }
            };
            mContext.registerReceiver(mHeadSetPluginReceiver, intent);
        }
    }

    private void stopHeadsetPluginReceiver() {
        if (mHeadSetPluginReceiver != null) {
            mContext.unregisterReceiver(mHeadSetPluginReceiver);
            mHeadSetPluginReceiver = null;
            isHeadsetPlugin = false;
        }
    }

    /**
     * Plugging in always moves to wired, even away from Bluetooth. Unplugging reroutes only when
     * wired was the route. Example: the speaker was turned off on the switch to wired, so after
     * unplugging with no Bluetooth device the fallback is 0, earpiece.
     */
    private void headsetPluginChanged(boolean isPlugin) {
        JCLog.info(TAG, "headsetPluginChanged, isHeadsetPlugin = " + isHeadsetPlugin + ", plugin = " + isPlugin);
        if (isHeadsetPlugin == isPlugin) {
            return;
        }
        isHeadsetPlugin = isPlugin;
        if (isPlugin) {
            setAudio(2);
        } else {
            if (mAudioType == 2) {
                int type = getDefaultAudio(true);
                setAudio(type,
                        type == 3 ? mBluetoothAddressList.get(0) : null,
                        type == 3 ? mBluetoothNameList.get(0) : null);
            }
        }
    }

    /**
     * At most one task is pending. Five seconds after stop it calls setAudio(0); since mIsStart is
     * false by then, setAudio only logs an error and still switches, for example turning the
     * speakerphone off. start() cancels the task.
     */
    private void startSpeakerOffTask() {
        if (mTurnOffSpeakerRunnable == null) {
            mTurnOffSpeakerRunnable = new Runnable() {
                @Override
                public void run() {
                    setAudio(0);
                    mTurnOffSpeakerRunnable = null;
                }
            };
            mHandler.postDelayed(mTurnOffSpeakerRunnable, 5000);
        }
    }

    private void stopSpeakerOffTaskIfNeed() {
        if (mTurnOffSpeakerRunnable != null) {
            mHandler.removeCallbacks(mTurnOffSpeakerRunnable);
            mTurnOffSpeakerRunnable = null;
        }
    }

    private String getCurrentDeviceAddress() {
        return mConnectedHeadset != null ? mConnectedHeadset.getAddress() : null;
    }

    /**
     * Null unless Bluetooth is the route and a name is listed. It returns the linked device's
     * name, or the first name when the linked address is not listed (indexOf returns -1, so index
     * 0 is used).
     */
    String getAudioDeviceName() {
        String name = null;
        if (mAudioType == 3 && !mBluetoothNameList.isEmpty()) {
            int i = mBluetoothAddressList.indexOf(getCurrentDeviceAddress());
            name = mBluetoothNameList.get(i >= 0 ? i : 0);
        }
        return name;
    }

    /**
     * 默认audio时 speaker 这个参数是否影响
     * 优先级: 蓝牙(3) > 有线耳机(2) > 扬声器(1) > 听筒(0)
     */
    private int getDefaultAudio(boolean speaker) {
        if (bluetoothDeviceAvailable()) {
            return 3;
        } else if (isHeadsetPlugin()) {
            return 2;
        } else if (speaker && isSpeakerphoneOn()) {
            return 1;
        }

        return 0;
    }

    int getAudioType() {
        return mAudioType;
    }

    List<AudioInfo> getOptionalAudioTypes() {
        // The speaker comes first, then either wired or earpiece but never both, then one
        // Bluetooth entry per listed device in list order. Example: with a wired headset plugged
        // in and one headset listed, the types are [1, 2, 3(name, address)].
        List<AudioInfo> infoList = new ArrayList<>();
        infoList.add(new AudioInfo(1, null, null));

        if (isHeadsetPlugin()) {
            infoList.add(new AudioInfo(2, null, null));
        } else {
            infoList.add(new AudioInfo(0, null, null));
        }

        if (bluetoothDeviceAvailable()) {
            for (int i = 0; i < mBluetoothAddressList.size(); i++) {
                infoList.add(new AudioInfo(
                        3,
                        mBluetoothNameList.get(i),
                        mBluetoothAddressList.get(i)));
            }
        }

        return infoList;
    }

    /**
     * Applies the mode stored by start(), which defaults to MODE_IN_COMMUNICATION. Exceptions are
     * swallowed.
     */
    public void guaranteeCommunicationMode() {
        try {
            if (mAndroidAudioMode != mAudioManager.getMode()) {
                mAudioManager.setMode(mAndroidAudioMode);
            }
        } catch (Exception e) {
        }
    }

    void guaranteeNormalMode() {
        try {
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            JCLog.info(TAG, ", " + e.getMessage());
        }
    }

    /**
     * Sets the mode first, then takes focus, then retries Bluetooth SCO if it is not up.
     */
    public void guaranteeTalkingMode() {
        guaranteeCommunicationMode();
        requestAudioFocus();
        startScoIfNeed();
    }

    private void releaseTalkingMode() {
        guaranteeNormalMode();
        abandonAudioFocus();
    }

    private void requestAudioFocus() {
        // The focus request result is ignored.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    /**
     * 判断是否有该类型的音频设备可用
     */
    boolean isAudioTypeAvailable(int type, String address) {
        switch (type) {
            case 1:
            case 0:
                return true;
            case 2:
                return isHeadsetPlugin();
            case 3:
                if (!TextUtils.isEmpty(address)) {
                    for (String e : mBluetoothAddressList) {
                        if (TextUtils.equals(address, e)) {
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Checks Bluetooth headsets tracked in mBluetoothDevices; it does not look at the wired
     * headset.
     */
    boolean isHeadsetConnected() {
        return !mBluetoothDevices.isEmpty();
    }

    boolean isReceiverOn() {
        return mAudioType == 0;
    }

    boolean isSpeakerphoneOn() {
        try {
            return mAudioManager.isSpeakerphoneOn();
        } catch (Exception e) {
            JCLog.info(TAG, "isSpeakerphoneOn fail, " + e.getMessage());
            return false;
        }
    }

    boolean isHeadsetPlugin() {
        return isHeadsetPlugin;
    }

    void setAudio(int audioType) {
        setAudio(audioType, null, null);
    }

    /**
     * If start() has not been called, this only logs an error and carries on. A change is accepted
     * when the type differs (Bluetooth also needs an address), or when the type stays Bluetooth
     * with a new, non-empty address that differs from the linked one. Repeating the same
     * non-Bluetooth type does nothing and fires no callback.
     */
    public void setAudio(int audioType, String deviceAddress, String deviceName) {
        if (!mIsStart) {
            JCLog.error(TAG, "audio not start");
        }

        JCLog.info(TAG, "old audio: " + mAudioType + ", new audio: " + audioType +
            ", name: " + deviceName + ", new address: " + deviceAddress +
            ", old address: " + getCurrentDeviceAddress());

        boolean isAudioChange = false;
        if (mAudioType != audioType) {
            // 切换到蓝牙时必须带地址
            isAudioChange = audioType != 3 || !TextUtils.isEmpty(deviceAddress);
        } else if (audioType == 3) {
            if (!TextUtils.isEmpty(deviceAddress) &&
                    !TextUtils.equals(deviceAddress, getCurrentDeviceAddress())) {
                isAudioChange = true;
            }
        }

        if (!isAudioChange) {
            return;
        }

        int oldType = mAudioType;
        mAudioType = audioType;

        switch (oldType) {
            case 1: {
                onSetSpeaker(false);
                break;
            }
            case 3: {
                // When the list is already empty, no unlink happens here; the disconnect paths
                // call unlink themselves.
                if (bluetoothDeviceAvailable()) {
                    unlink();
                }
                break;
            }
            case 2:
                break;
            case 0:
                break;
            default:
                JCLog.info(TAG, "setAudio, unknown audio type, oldType = " + oldType);
                break;
        }

        switch (mAudioType) {
            case 1: {
                onSetSpeaker(true);
                break;
            }
            case 3: {
                // Link failures are not checked. If the address is unknown, link returns false,
                // yet the route stays 3 and is still reported.
                if (bluetoothDeviceAvailable()) {
                    onSetSpeaker(false);
                    link(deviceAddress);
                }
                break;
            }
            case 2: {
                break;
            }
            case 0:
                break;
            default:
                JCLog.info(TAG, "setAudio, unknown audio type, audioType = " + mAudioType);
                break;
        }
        // Fires once for each accepted change.
        mCallback.onAudioRouteChange(mAudioType);
    }

    /**
     * 设置扬声器
     */
    private void onSetSpeaker(boolean on) {
        JCLog.info(TAG, "onSetSpeaker: " + on);
        // The speakerphone is set only when its current state differs from the requested one.
        if (mAudioManager.isSpeakerphoneOn() != on) {
            mAudioManager.setSpeakerphoneOn(on);
        }
    }

    /**
     * Turning the speaker off acts only when the speaker is the route. The fallback ignores the
     * speakerphone flag, so Bluetooth comes first, then wired, then earpiece.
     */
    void setSpeakerphoneOn(boolean on) {
        if (on) {
            setAudio(1);
        } else {
            if (mAudioType == 1) {
                int audio = getDefaultAudio(false);
                setAudio(
                        audio,
                        audio == 3 ? mBluetoothAddressList.get(0) : null,
                        audio == 3 ? mBluetoothNameList.get(0) : null);
            }
        }
    }

    /**
     * Idempotent, and always returns true. A pending earpiece switch left by the last stop() is
     * cancelled. For Bluetooth or wired, mAudioType is set directly and only reported, with no
     * setAudio call. If the speaker is requested and the default is not already speaker,
     * setAudio(1) turns it on.
     */
    boolean start(boolean isSpeakerOn, int audioMode) {
        if (!mIsStart) {
            JCLog.info(TAG, "start");
            mIsStart = true;
            mAndroidAudioMode = audioMode;
            startBluetoothHeadset();
            startHeadsetPluginReceiver();

            stopSpeakerOffTaskIfNeed();

            guaranteeCommunicationMode();
            mAudioType = getDefaultAudio(true);
            // The microphone is unmuted on every start.
            mAudioManager.setMicrophoneMute(false);
            if (mAudioType == 3
                    || mAudioType == 2) {
                mCallback.onAudioRouteChange(mAudioType);
            } else {
                if (isSpeakerOn && mAudioType != 1) {
                    setAudio(1);
                } else {
                    mCallback.onAudioRouteChange(mAudioType);
                }
            }
        }
        return true;
    }

    /**
     * Order: the flag is cleared, the earpiece switch is scheduled, normal mode and focus are
     * released, and Bluetooth is torn down. The teardown can call setAudio through
     * onHeadsetDisconnected. Then the plug receiver is dropped and the lists are cleared.
     * mAudioType is not reset here; the delayed task sets it to 0.
     */
    boolean stop() {
        if (mIsStart) {
            JCLog.info(TAG, "stop");
            mIsStart = false;
            startSpeakerOffTask();
            releaseTalkingMode();
            stopBluetoothHeadset();
            stopHeadsetPluginReceiver();
            mBluetoothAddressList.clear();
            mBluetoothNameList.clear();
        }
        return true;
    }

    /**
     * Headsets are removed and unlinked while the proxy is still open, then the receiver is
     * dropped, and the proxy is closed last.
     */
    private void stopBluetoothHeadset() {
        JCLog.info(TAG, "stopBluetoothHeadset");
        removeAllHeadsets();
        unregisterHeadsetBroadcastReceiver();
        unregisterBluetoothHeadset();
    }

    /**
     * Value object for one selectable route. Name and address are null for every type except
     * Bluetooth (3).
     */
    static class AudioInfo {
        private int audioType;
        private String audioName;
        private String audioAddress;

        public AudioInfo(int audioType, String audioName, String audioAddress) {
            this.audioType = audioType;
            this.audioName = audioName;
            this.audioAddress = audioAddress;
        }

        public int getAudioType() {
            return audioType;
        }

        public String getAudioName() {
            return audioName;
        }

        public String getAudioAddress() {
            return audioAddress;
        }

        @Override
        public String toString() {
            return "AudioInfo{" +
                "audioType=" + audioType +
                ", audioName='" + audioName + '\'' +
                ", audioAddress='" + audioAddress + '\'' +
                '}';
        }
    }

}
