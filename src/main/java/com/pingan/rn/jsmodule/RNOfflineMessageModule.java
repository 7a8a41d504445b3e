/*
 * Exposes pullOfflineMessages to JS. It records the patient id, builds a
 * MessageImSyncable.SyncQuery from the JS params and the doctor session, sends a tracking event,
 * and runs an ImSyncService sync for that query. A MessageSender is created in initialize and
 * destroyed with the catalyst instance, and the sync callback uses it after an online sync, so
 * initialize must run before the first pull. When the sync interface ends, an End event is posted
 * on EventBus, which RNMessageReadedManager turns into an offline-complete JS event.
 */
package com.pingan.rn.jsmodule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.component.tracker.EventTracker;
import com.pingan.doctor.consultim.MessageSender;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.ui.activities.End;
import com.pingan.im.core.sync.ImSyncService;
import com.pingan.im.core.sync.MessageImSyncable;
import com.pingan.im.core.sync.SyncCallback;
import com.pingan.rn.page.PatientIdFinder;
import com.pingan.rn.utils.RNParamParseHelper;

import de.greenrobot.event.EventBus;

import app.doctor.base.session.DoctorSessionManager;

/**
 * 离线消息
 */
public class RNOfflineMessageModule extends ReactContextBaseJavaModule {

    /**
     * Created in initialize and released in onCatalystInstanceDestroy; shared with the sync
     * callbacks started by pullOfflineMessages.
     */
    private MessageSender messageSender;

    public RNOfflineMessageModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return RNOfflineMessageModule.class.getSimpleName();
    }

    @Override
    public void initialize() {
        super.initialize();
        messageSender = new MessageSender();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        messageSender.destory();
    }

    @ReactMethod
    public void pullOfflineMessages(ReadableMap params) {
        // The 0L fallback fails the patientId < 1 check below, yet PatientIdFinder is updated with
        // that value before the check runs.
        long patientId = RNParamParseHelper.parseLong(params, "patientId", 0L);
        PatientIdFinder.setPatientId(PriDocApplication.getInstance(), patientId);

        MessageImSyncable.SyncQuery query = new MessageImSyncable.SyncQuery();
        query.context = getReactApplicationContext();
        query.patientId = patientId;
        query.doctorId = DoctorSessionManager.getInstance().getDoctorId();
        query.mentorId = DoctorSessionManager.getInstance().getMentorId();
        query.isVillageDoctor = RNParamParseHelper.parseBoolean(params, "isVillage", false);


        // The start event is sent before validation, so it is recorded even for queries that the
        // guard below then drops.
        EventTracker tracker = EventTracker.create();
        tracker.setEventId("social_doctor.doctor_im_native.pull_off_msg_start.1");
        tracker.put("EventName", "im_load_pull_off_msg_start");
        tracker.put("patientId", query.patientId);
        tracker.put("doctorId", query.doctorId);
        tracker.put("mentorId", query.mentorId);
        tracker.put("isVillageDoctor", query.isVillageDoctor);
        tracker.send();

        // A null context or any id below 1 ends the call quietly: no sync runs and no End is
        // posted, so JS never gets an offline-complete event for this pull.
        if (query.context == null
                || query.patientId < 1
                || query.doctorId < 1
                || query.mentorId < 1) {
            return;
        }
        ImSyncService.getInstance().sync(query, new SyncCallback() {
            @Override
            public void onComplete(boolean isOnlineConnected) {
                // Only an online-connected sync hands off to MessageSender, and the doctor and
                // mentor ids are read again from the session at that moment rather than taken from
                // the query.
                if (isOnlineConnected) {
                    messageSender.onSyncComplete(patientId, DoctorSessionManager.getInstance().getDoctorId(), DoctorSessionManager.getInstance().getMentorId());
                }
            }

            @Override
            public void interfaceEnd() {
                // RNMessageReadedManager receives this End and emits
                // rn_pull_offline_messages_completed to JS.
                EventBus.getDefault().post(new End(true));
            }
        });
    }

}
