/*
 * Drives a React Native page whose launch options identify a patient by a userId entry. It builds
 * module info from intent extras, updates or rebuilds the running page when a new intent arrives,
 * and turns a refresh broadcast into a JavaScript event. On a new intent, onNewIntent calls
 * initInfoDatas and then loadAppExt(PlugModuleInfo). That method compares the old and new patient
 * ids and takes one of three paths: broadcast a context refresh, pass the new params to the page,
 * or replace mLaunchOptions and rebuild the root view. onCreate registers a local-broadcast
 * receiver that onDestroy unregisters, and both use the same context.
 */
package com.pingan.rn.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.component.rx.RxSchedulers;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.reactnative.base.RnActivityDelegate;
import com.ixrovo.reactnative.base.RnReactNativeHost;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.ixrovo.reactnative.model.PlugModuleInfo;

import framework.internal.logging.base.Logger;
import framework.infra.platform.helper.CrossingBridgeNotifier;
import app.doctor.base.session.DoctorSessionManager;

public class MPingAnReactDelegate extends RnActivityDelegate {
    public MPingAnReactDelegate(Activity activity) {
        super(activity);
    }

    public MPingAnReactDelegate(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Reads the plugin id, module id, component name, params bundle and event flag from intent
     * extras, then resolves the root path, bundle path, version and asset name through
     * PluginTaskStore by plugin id. Missing params become an empty Bundle, and the event flag
     * defaults to true. An exception is traced and swallowed. The result is then null, or a partly
     * set-up info if the failure came after construction, so callers check for null.
     */
    protected PlugModuleInfo initInfoDatas(Intent intent) {
        PlugModuleInfo mRNModuleInfo = null;
        try {
            String mPlugId = intent.getStringExtra("intent_key_plugin_id");
            String mModuleId = intent.getStringExtra("intent_key_module_id");
            String mMainComponent = intent.getStringExtra("intent_key_component_name");
            Bundle bundle = intent.getBundleExtra("intent_key_params");
            if (bundle == null) {
                bundle = new Bundle();
            }

            boolean isEventFlag = intent.getBooleanExtra("intent_key_eventflag", true);
            String rootPath = PluginTaskStore.getRootPath(getContext(), mPlugId);
            mRNModuleInfo = new PlugModuleInfo(mPlugId, mModuleId, mMainComponent,
                    bundle, rootPath, isEventFlag);
            String bundleVersion = PluginTaskStore.getBundleVersion(getContext(), mPlugId);
            String bundleAssetName = PluginTaskStore.getBundleAssetName(getContext(), mPlugId);
            String bundlePath = PluginTaskStore.getBundlePath(getContext(), mPlugId);
            mRNModuleInfo.setBundlePathAndVersion(mActivity, bundlePath, bundleVersion, bundleAssetName);
            CrossingBridgeNotifier.trace(mRNModuleInfo.toString());
        } catch (Exception e) {
            CrossingBridgeNotifier.trace("initInfoData Exception" + e.toString());
        }
        return mRNModuleInfo;
    }

    /**
     * 判断新旧参数是否是同一个患者
     *
     * @param bundle    旧数据
     * @param newBundle 新数据
     */
    protected boolean isSamePatient(Bundle bundle, Bundle newBundle) {

        // findPatientIdLong returns 0 for a null bundle or a missing or non-numeric userId, so two
        // bundles that both lack an id count as the same patient.
        long oldDoc = PatientIdFinder.findPatientIdLong(bundle);
        long newDoc = PatientIdFinder.findPatientIdLong(newBundle);
        Logger.d("MPingAnReactDelegate", "MPingAnReactDelegate.compareSameDoctor--===-oldDoc:" + oldDoc + "==newDoc:" + newDoc + "=" + (oldDoc == newDoc));
        return oldDoc == newDoc;
    }

    @Override
    public void loadApp() {
        super.loadApp();

        // Records an open-page event that carries, under the key doctorId, the patient id parsed
        // from the launch options.
        EventTracker tracker = EventTracker.create();
        tracker.eventId("social_doctor.doctor_im_native_page.open_page.1");
        tracker.put("doctorId", PatientIdFinder.findPatientIdLong(mLaunchOptions));
        tracker.send();
    }

    /**
     * Example: the current props and the new params both hold userId 1001. With notify true and
     * intelligentDoctorMode false, the first branch broadcasts ACTION_REFRESH_CONSULT_CONTEXT.
     * Without notify and without ext.refresh, the new params go to the page in a native-to-RN
     * broadcast. A different patient, or ext.refresh true, rewrites the launch options and
     * rebuilds the root view.
     */
    public void loadAppExt(PlugModuleInfo ext) {
        Bundle bundle = mReactRootView.getAppProperties();
        Bundle newBundle = ext.getParams();
        // True only when the params hold a nested "ext" bundle whose "refresh" boolean is true;
        // missing keys read as false.
        boolean refreshFlag = newBundle != null && newBundle.getBundle("ext") != null && newBundle.getBundle("ext").getBoolean("refresh");
        // The order of the checks keeps getBoolean from being called on a null bundle before
        // isSamePatient runs.
        boolean updateParamsFlag = newBundle != null && newBundle.getBoolean("notify") && bundle != null && !bundle.getBoolean("intelligentDoctorMode") && isSamePatient(bundle, newBundle);

        if (updateParamsFlag) {
            Intent intent = new Intent();
            intent.setAction(ACTION_REFRESH_CONSULT_CONTEXT);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (isSamePatient(bundle, newBundle) && !refreshFlag) {
            // The action and extra keys are string literals, and the receiving side must match
            // them exactly.
            Intent broadIntent = new Intent("action_msg_native_to_rn");
            broadIntent.putExtra("action_msg_key_name", "pajk.native.updateConsultInfo");
            broadIntent.putExtra("action_msg_key_params", newBundle);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(broadIntent);
        } else {
            //这里newBundle 合并到bundle
            if (refreshFlag) {
                // Dropping "ext" removes the refresh marker before the new params are merged or
                // copied into the launch options.
                newBundle.remove("ext");
            }
            // With isMergeParams true, the new params are laid over the current properties and
            // other old keys stay. Otherwise the new params replace everything except pageTag and
            // the plugin, module and component ids.
            if (newBundle.getBoolean("isMergeParams", false)) {
                bundle.putAll(ext.getParams());
            } else {
                Bundle resultBundle = new Bundle(newBundle);
                String pageTag = bundle.getString("pageTag");
                String planId = bundle.getString("intent_key_plugin_id");
                String modeId = bundle.getString("intent_key_module_id");
                String componetName = bundle.getString("intent_key_component_name");
                resultBundle.putString("pageTag", pageTag);
                // The ids are copied as a chain: module id only when the plugin id is present,
                // component name only when both are. pageTag is copied even when it is null.
                if (!TextUtils.isEmpty(planId)) {
                    resultBundle.putString("intent_key_plugin_id", planId);
                    if (!TextUtils.isEmpty(modeId)) {
                        resultBundle.putString("intent_key_module_id", modeId);
                        if (!TextUtils.isEmpty(componetName)) {
                            resultBundle.putString("intent_key_component_name", componetName);
                        }
                    }
                }
                // Clears and refills, in place, the Bundle obtained from getAppProperties, and
                // that same object becomes mLaunchOptions on the next step.
                bundle.clear();
                bundle.putAll(resultBundle);
            }
            // mLaunchOptions is set before loadAppExt(), which starts the new root view with it.
            mLaunchOptions = bundle;
            loadOffLineMessage(mLaunchOptions);
            loadAppExt();

            EventTracker tracker = EventTracker.create();
            tracker.eventId("social_doctor.doctor_im_native_page.open_page_new_intent.1");
            // The event reports the id from the new params, not from the merged options.
            tracker.put("doctorId", PatientIdFinder.findPatientIdLong(newBundle));
            tracker.send();

        }

    }

    /**
     * Only computes the patient id through patientId(Bundle); a null bundle falls back to the root
     * view's app properties.
     */
    protected void loadOffLineMessage(Bundle bundle) {
        patientId(bundle);
    }

    @Override
    public void onCreate(RnReactNativeHost reactNativeHost, PlugModuleInfo mRNModuleInfo) {
        super.onCreate(reactNativeHost, mRNModuleInfo);

        if (getContext() != null) {
            // Registers mReceiver for the refresh action under the same non-null context check
            // that guards unregistration in onDestroy.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(ACTION_REFRESH_CONSULT_CONTEXT));
        }
        // Passes null when there is no module info, which routes the id lookup to the root view.
        loadOffLineMessage(mRNModuleInfo == null ? null : mRNModuleInfo.getParams());
        checkDoctorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
    }

    @SuppressLint("CheckResult")
    private void checkDoctorInfo(){
        DoctorSessionManager.get()
                .fetchDoctorInfo()
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> {},throwable -> {});
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        // If the base delegate left no root view, the host activity is finished and a warning
        // logged. Otherwise the intent is parsed and applied only when the base call returned
        // true. That return value is passed back unchanged.
        boolean bRet = super.onNewIntent(intent);
        if (mReactRootView == null) {
            if (mActivity != null) {
                mActivity.finish();
            } else if (mFragmentActivity != null) {
                mFragmentActivity.finish();
            }
            Logger.warn("MPingAnReactDelegate", "Im Consult Activity  onNewIntent open failed!");
        } else if (bRet) {
            PlugModuleInfo plugInfo = initInfoDatas(intent);
            if (plugInfo != null) {
                loadAppExt(plugInfo);
            }
        }
        return bRet;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void loadOffLineMessage() {
        loadOffLineMessage(null);
    }

    /**
     * Returns 0 when there is no root view or it has no app properties. The two patientId
     * overloads call each other only in the null case, and patientId() always passes a non-null
     * bundle, so the recursion stops after one hop.
     */
    protected long patientId() {
        return mReactRootView != null && mReactRootView.getAppProperties() != null
                ? patientId(mReactRootView.getAppProperties()) : 0;
    }

    protected long patientId(Bundle appProperties) {
        return appProperties != null ? PatientIdFinder.findPatientIdLong(appProperties)
                : patientId();
    }

    /**
     * Used both as the local-broadcast action and as the JavaScript event name emitted by
     * sendRefreshConsultEvent.
     */
    public static final String ACTION_REFRESH_CONSULT_CONTEXT = "com.pingan.plugin.rn.page.ACTION_REFRESH_CONSULT_CONTEXT";

    /**
     * Waits one second on the root view's handler before emitting, and does nothing if no root
     * view exists when the broadcast arrives.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mReactRootView != null) {
                mReactRootView.postDelayed(() -> sendRefreshConsultEvent(), 1000);
            }
        }
    };

    /**
     * Sending this intent through LocalBroadcastManager reaches mReceiver while a page is between
     * onCreate and onDestroy.
     */
    public static Intent getRefreshConsultContext() {
        return new Intent(ACTION_REFRESH_CONSULT_CONTEXT);
    }


    /**
     * Emits the refresh event with an empty map through the device event emitter. It is skipped
     * without error when the host, instance manager or current React context is not yet available.
     */
    protected void sendRefreshConsultEvent() {
        if (getReactNativeHost() != null && getReactNativeHost().getReactInstanceManager() != null) {
            ReactContext mReactContext = getReactNativeHost().getReactInstanceManager()
                    .getCurrentReactContext();
            if (mReactContext != null) {
                WritableMap map = Arguments.createMap();
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(ACTION_REFRESH_CONSULT_CONTEXT, map);
            }
        }
    }


    /**
     * Builds a new root view, starts the component with the current mLaunchOptions on the shared
     * instance manager and sets it as the activity's content view. Only after that is the old view
     * unmounted, so the new view is in place before the old one is torn down.
     */
    public void loadAppExt() {
        ReactRootView rootView = mReactRootView;

        mReactRootView = null;
        mReactRootView = createRootView();
        ReactInstanceManager rm = getReactNativeHost().getReactInstanceManager();
        mReactRootView.startReactApplication(rm, mMainComponentName, mLaunchOptions);
        // 设置 rn layout
        getPlainActivity().setContentView(mReactRootView);
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
    }
}
