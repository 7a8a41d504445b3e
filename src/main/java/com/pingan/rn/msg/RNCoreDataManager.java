/*
 * Gives JS patient details by uid. fetchOneFriendByUid parses the code string to a long and looks
 * the patient up in PatientManager. It then resolves with a map of uid, name, avatar, star flag
 * and memo, or rejects when no patient is found.
 */
package com.pingan.rn.msg;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.rn.ext.RNResponseMap;
import com.pingan.rn.ext.String2Number;

/**
 *  获取 病人 信息的 交互类
 */
public class RNCoreDataManager extends ReactContextBaseJavaModule {

    /**
     * The module name seen from JS is the simple class name, "RNCoreDataManager".
     */
    public final static String RN_NAME = RNCoreDataManager.class.getSimpleName();

    public RNCoreDataManager(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    public void fetchOneFriendByUid(String code, Promise promise){
        long uid = parserUid(code);

        PatientEntity patientEntity = null;

        // The lookup runs only for uid > 0; a uid of 0 or below goes straight to the rejection
        // below.
        if ((uid > 0)) {
            patientEntity = PatientManager.getInstance().get(uid);
        }

        if (patientEntity != null) {
            // uid is sent as a double because JS numbers are doubles; ids above 2^53 would lose
            // precision.
            promise.resolve(new RNResponseMap()
                    .putDouble("uid", patientEntity.uid)
                    .putString("name", patientEntity.name)
                    .putString("avatar", patientEntity.avater)
                    .putBoolean("isStaredFriend", patientEntity.is_star)
                    .putString("memoDescription", patientEntity.memoDescription)
                    .builder());
        } else {
            // JS receives an error whose message is "not find friend info".
            promise.reject(new NullPointerException("not find friend info"));
        }
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    private long parserUid(String code) {
        return String2Number.toLong(code);
    }
}
