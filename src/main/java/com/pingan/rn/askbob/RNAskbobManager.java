/*
 * React Native module that lets JS fetch CDSS diagnosis results for a consultation, store them
 * locally, and read, delete or flag them. Records are keyed by the consult id string converted
 * with String2Number.toLong. Each fetch ends by emitting EVENT_NAME whether or not anything was
 * stored, and JS then re-reads the record through selectCdssRecordWithConsultId. Local storage
 * work runs on RxJava's io scheduler, and the network result is handled on the main thread. Every
 * subscription is fire-and-forget, so nothing cancels it when the module goes away.
 */
package com.pingan.rn.askbob;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.component.log.AppLogger;
import com.ixrovo.component.rx.RxSchedulers;
import com.ixrovo.support.util.JsonUtils;
import com.pingan.doctor.data.remote.api.QuickReplyApi;
import com.pingan.doctor.db.manager.impl.SmartAssistantImpl;
import com.pingan.doctor.entities.Api_DOCPLATFORM_CdssDiagnosis;
import com.pingan.rn.ext.RNResponseArray;
import com.pingan.rn.ext.RNResponseMap;
import com.pingan.rn.ext.String2Number;

import app.common.config.askbob.AskbobSwitchConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNAskbobManager extends ReactContextBaseJavaModule {
    /**
     * Resolves to "RNAskbobManager", the name JS uses to reach this module through getName.
     */
    public static final String RN_NAME = RNAskbobManager.class.getSimpleName();
    /**
     * Exported by getConstants as both key and value, so JS can subscribe without hard-coding the
     * string.
     */
    private static final String EVENT_NAME = "rn_askbob_update_cdss_notification";


    public RNAskbobManager(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void requestCdssDiagnosisConsultId(String consultOrderId) {
        AppLogger.withTag(RN_NAME).log("requestCdssDiagnosisConsultId.consultOrderId=" + consultOrderId);
        QuickReplyApi.INSTANCE.getCdssDiagnosis(String2Number.toLong(consultOrderId))
                .compose(RxSchedulers.mainThread())
                .subscribe(response -> {
                    // Stores nothing unless the call succeeded and returned a non-empty list, so
                    // an earlier stored list is left in place in every other case.
                    if (null != response && null != response.content
                            && null != response.content.baseResult
                            && response.content.baseResult.isSuccess
                            && null != response.content.diagnoseList
                            && response.content.diagnoseList.size()>0) {
                        AppLogger.withTag(RN_NAME).log("requestCdssDiagnosisConsultId.consultOrderId=" + consultOrderId + ",diagnoseList=" + response.content.diagnoseList);
                        // The list is stored as a JSON string, which buildDiagnoseList parses back
                        // when the record is read.
                        SmartAssistantImpl.getInstance().update(String2Number.toLong(consultOrderId), JsonUtils.toJson(response.content.diagnoseList));
                    }
                    // The event carries no data and is sent even when nothing was stored, so
                    // listeners must query again to learn the state.
                    postRnEvent();
                }, throwable -> {
                    postRnEvent();
                });

    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void selectCdssRecordWithConsultId(String consultOrderId, Promise resultCallback) {
        // The promise is resolved or rejected from the io thread. If get returns null, RxJava's
        // map signals an error and the promise is rejected.
        io.reactivex.Observable.just(consultOrderId)
                .map(s -> SmartAssistantImpl.getInstance().get(String2Number.toLong(consultOrderId)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(smartAssistantEntity -> {
                            AppLogger.withTag(RN_NAME).log("selectCdssRecordWithConsultId.consultOrderId=" + consultOrderId + ",diagnoseList=" + smartAssistantEntity.diagnoseList + ",askbobDisabled=" + (smartAssistantEntity.askbobDisabled == 1));
                            resultCallback.resolve(
                                    RNResponseMap.newOne()
                                            .putDouble("consultOrderId", smartAssistantEntity.consultId)
                                            .putArray("diagnoseList", buildDiagnoseList(smartAssistantEntity.diagnoseList))
                                            .putBoolean("askbobDisabled", smartAssistantEntity.askbobDisabled == 1)
                                            .builder()
                            );

                        },
                        throwable -> {
                            AppLogger.withTag(RN_NAME).log("selectCdssRecordWithConsultId.consultOrderId=" + consultOrderId + "errro=");
                            resultCallback.reject(throwable);
                        });
    }

    @ReactMethod
    @SuppressLint("CheckResult")
    public void deleteCdssRecordWithConsultId(String consultOrderId) {

        // Deletion runs on the io thread, and the empty error handler silently drops any failure.
        io.reactivex.Observable.just(consultOrderId)
                .map(s -> {
                    AppLogger.withTag(RN_NAME).log("deleteCdssRecordWithConsultId.consultOrderId=" + consultOrderId);
                    SmartAssistantImpl.getInstance().delete(String2Number.toLong(consultOrderId));
                    return s;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(o -> {
                        },
                        throwable -> {
                        });
    }

    @ReactMethod
    @SuppressLint("CheckResult")
    public void selectAskbobDisabledWithConsultId(String consultOrderId, Promise resultCallback) {
        // isHighlight reports whether the assistant is enabled, so the value is inverted into
        // askbobDisabled. On error the promise still resolves with false and never rejects.
        io.reactivex.Observable.just(consultOrderId)
                .map(s -> SmartAssistantImpl.getInstance().isHighlight(String2Number.toLong(consultOrderId)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(isEnable -> {
                            AppLogger.withTag(RN_NAME).log("selectAskbobDisabledWithConsultId.isEnable=" + isEnable);
                            resultCallback.resolve(RNResponseMap.newOne()
                                    .putBoolean("askbobDisabled", !isEnable)
                                    .builder());
                        },
                        throwable -> {
                            AppLogger.withTag(RN_NAME).log("selectAskbobDisabledWithConsultId.error.isEnable=false");
                            resultCallback.resolve(RNResponseMap.newOne()
                                    .putBoolean("askbobDisabled", false)
                                    .builder());
                        });

    }

    @ReactMethod
    @SuppressLint("CheckResult")
    public void updateAskbobDisabledWithConsultId(String consultOrderId, boolean disable) {
        io.reactivex.Observable.just(consultOrderId)
                .map(s -> {
                    AppLogger.withTag(RN_NAME).log("updateAskbobDisabledWithConsultId.consultOrderId=" + consultOrderId + ",disable=" + disable);
                    // This update overload takes a boolean flag, unlike the String overload that
                    // stores the diagnosis list.
                    SmartAssistantImpl.getInstance().update(String2Number.toLong(consultOrderId), disable);
                    return s;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(o -> {
                        },
                        throwable -> {
                        });

    }

    @Override
    public @Nullable
    Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(EVENT_NAME, EVENT_NAME);
        return constants;
    }

    @ReactMethod
    @SuppressLint("CheckResult")
    public void getAskbobSwitchStatus(final Promise resultCallback) {
        // Runs synchronously on the calling thread. masterSwitchCloseStatus is the inverse of
        // isEnabled.
        boolean isEnable = AskbobSwitchConfig.getInstance().isEnabled();
        AppLogger.withTag(RN_NAME).log("getAskbobSwitchStatus.isEnable=" + isEnable);
        resultCallback.resolve(
                RNResponseMap.newOne()
                        .putBoolean("masterSwitchCloseStatus", !isEnable)
                        .builder()
        );
    }

    private void postRnEvent() {
        try {
            AppLogger.withTag(RN_NAME).log("requestCdssDiagnosisConsultId.postRnEvent" + ".EVENT_NAME=" + EVENT_NAME);
            // The empty map is the whole payload. Catching Throwable keeps an emit failure from
            // reaching the Rx callbacks that call this method.
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(EVENT_NAME
                            , Arguments.createMap());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A null or empty string gives an empty array. Each parsed item becomes a map with icd, prob
     * and chn as strings. A parse failure is printed, and whatever array was built so far,
     * possibly empty, is returned.
     */
    private WritableArray buildDiagnoseList(String diagnoseList) {
        RNResponseArray result = RNResponseArray.newOne();
        if (TextUtils.isEmpty(diagnoseList)) return result.builder();

        try {
            List<Api_DOCPLATFORM_CdssDiagnosis.SmartItem> smartItems = JsonUtils.parseList(diagnoseList, Api_DOCPLATFORM_CdssDiagnosis.SmartItem.class);
            if (null != smartItems && !smartItems.isEmpty()) {
                for (Api_DOCPLATFORM_CdssDiagnosis.SmartItem smartItem : smartItems) {
                    result.pushMap(RNResponseMap.newOne().putString("icd", smartItem.icd)
                            .putString("prob", smartItem.prob)
                            .putString("chn", smartItem.chn)
                            .builder());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.builder();
    }

}
