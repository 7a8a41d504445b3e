/*
 * Bridges message read state to JS through two device events whose names are also exported as
 * constants. When JS calls fetchMentorReadLastMessageId, a read-status listener is registered with
 * RNIMServiceImpl and the read ids are fetched from QuickReplyApi. The listener forwards each
 * lastReadMsgId to JS and writes it to the local IM store, and the fetch emits its first result.
 * Separately, the module registers on EventBus in initialize and turns each End event into the
 * offline-complete event. Both registrations are undone in onCatalystInstanceDestroy.
 */
package com.pingan.rn.msg;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.component.cofing.EnvConfigKeys;
import com.ixrovo.component.cofing.EnvConfigManager;
import com.ixrovo.component.log.AppLogger;
import com.ixrovo.component.rx.RxSchedulers;
import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.pingan.doctor.data.remote.api.QuickReplyApi;
import com.pingan.doctor.entities.docplatform.Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp;
import com.pingan.doctor.ui.activities.End;
import com.pingan.rn.ext.RNResponseMap;
import com.pingan.rn.impl.inter.RNIMServiceImpl;
import com.pingan.rn.impl.inter.RNNotifyMsgReadListener;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以对跟总对已读的 交互类
 */
public class RNMessageReadedManager extends ReactContextBaseJavaModule {

    /**
     * Payload is a one-entry map from patient id to last read message id, both as strings.
     */
    private final static String EVENT_NAME = "rn_read_last_msgId_update_notification";
    /**
     * Emitted with an empty map whenever EventBus delivers an End event.
     */
    private final static String EVENT_NAME_OFFLINE = "rn_pull_offline_messages_completed";
    public final static String RN_NAME = RNMessageReadedManager.class.getSimpleName();

    public RNMessageReadedManager(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return super.canOverrideExistingModule();
    }

    @NonNull
    @Override
    public String getName() {
        return RN_NAME;
    }


    @Override
    public void initialize() {
        super.initialize();
        // This EventBus finds the handler by its method name onEvent, so renaming onEvent(End)
        // would stop delivery; the registration is balanced by unregister on destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        EventBus.getDefault().unregister(this);
        if (readStateListener != null) {
            // Removes the listener that fetchMentorReadLastMessageId adds.
            RNIMServiceImpl.getInstance().removeNotifyMsgReadListener(readStateListener);
        }
    }

    /**
     * EventBus calls this on the posting thread for each End, such as the one posted when
     * RNOfflineMessageModule's sync interface ends.
     */
    public void onEvent(End end) {
        postRnEvent();
    }

    /**
     * Handles read acknowledgements from the IM service; moreInfo carries the mentor id and the
     * user id (logged as patientId) as strings.
     */
    private final RNNotifyMsgReadListener readStateListener = new RNNotifyMsgReadListener() {
        @Override
        public void onNotifyMsgReadStatus(long lastReadMsgId, int unReadCount, ReadAckPropertyExtInfo moreInfo, long timestamp, boolean isClear) {
            String mentorId = moreInfo.mentorId;
            String userId = moreInfo.userId;

            AppLogger.tag(RN_NAME).e(String.format("doctorId = %s; patientId = %s", mentorId, userId));

            // JS is notified even when the DB update below is skipped; that update needs a
            // non-null IM client and both ids non-empty.
            ConsultChatClient imCoreService = RNIMServiceImpl.getInstance().getImCoreService();
            // 刷新rn对话列表的最后一条已读消息Id
            postRnEvent(userId, String.valueOf(lastReadMsgId));
            // 更新本地数据库中该患者的最后一条的已读消息Id
            if (imCoreService != null && !TextUtils.isEmpty(mentorId) && !TextUtils.isEmpty(userId)) {
                // The start of the read range comes from the ShowReadStateCriticalMsgId config
                // value; it, userId and mentorId must all parse as longs.
                String lastMsgId = EnvConfigManager.INSTANCE.getConfig(EnvConfigKeys.ShowReadStateCriticalMsgId);
                AppLogger.tag(RN_NAME).e(String.format("[DB update] ====> startMsgId:%s; lastMsgId:%s", lastMsgId, lastReadMsgId));
                try {
                    imCoreService.readMessage(Long.parseLong(lastMsgId), lastReadMsgId, Long.parseLong(userId), Long.parseLong(mentorId));
                } catch (NumberFormatException e) {
                    AppLogger.tag(RN_NAME).e("[DB update] skipped: " + e);
                }
            }

        }
    };

    @SuppressLint("CheckResult")
    @ReactMethod
    public void fetchMentorReadLastMessageId(String mentorId, String patientId) {

        AppLogger.tag(RN_NAME).e(String.format("mentorId=%s; userId=%s", mentorId, patientId ));

        // From this call on, read-status pushes from RNIMServiceImpl reach readStateListener.
        RNIMServiceImpl.getInstance().addNotifyMsgReadListener(readStateListener);
        QuickReplyApi.INSTANCE.fetchReadMsgIds(mentorId, patientId)
              .compose(RxSchedulers.ioToMain())
              .subscribe(new Consumer<Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp>() {
                  @Override
                  public void accept(Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp api_kangaroo_chatMessageReadMsgIdDO_ArrayResp) throws Exception {
                      // A null response or an empty or null value list emits nothing.
                      if(api_kangaroo_chatMessageReadMsgIdDO_ArrayResp == null){
                          return;
                      }
                      List<Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp.Api_KANGAROO_ChatMessageReadMsgIdDO> api_kangaroo_chatMessageReadMsgIdDOS = api_kangaroo_chatMessageReadMsgIdDO_ArrayResp.getValue();
                      int size = api_kangaroo_chatMessageReadMsgIdDOS != null && !api_kangaroo_chatMessageReadMsgIdDOS.isEmpty() ? api_kangaroo_chatMessageReadMsgIdDOS.size() : 0;
                      if(size <= 0){
                          return;
                      }
                      // Only the first entry is used, and its id is sent as the patient id; e.g.
                      // id 42 with lastReadMsgId 1001 emits {"42": "1001"}.
                      Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp.Api_KANGAROO_ChatMessageReadMsgIdDO readMsgIdDO = api_kangaroo_chatMessageReadMsgIdDOS.get(0);

                      long patientId = readMsgIdDO.getId();
                      long readLastMsgId  = readMsgIdDO.getLastReadMsgId();

                      AppLogger.tag(RN_NAME).e(String.format("readLastMsgId = %s",  readLastMsgId));
                      // 消息已读
                      postRnEvent(String.valueOf(patientId), String.valueOf(readLastMsgId));
                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {

                      String exceptionMsg = "e: " + throwable.toString();
                  }
              });
    }


    /**
     * Offline-complete variant with no payload; a failure to reach the JS module is printed rather
     * than thrown, so the EventBus handler returns normally.
     */
    private void postRnEvent() {
        try {
            AppLogger.tag(RN_NAME).e(String.format("notice RN(offline complete) =%s", EVENT_NAME_OFFLINE));
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(EVENT_NAME_OFFLINE, Arguments.createMap());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Read-id variant: both arguments pass through String.valueOf, so a null patientId becomes the
     * key "null".
     */
    private void postRnEvent(String patientId, String  readLastMsgId) {
        try {
            AppLogger.tag(RN_NAME).e(String.format("notice RN(readLastMsgId) =%s", EVENT_NAME));
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(EVENT_NAME,
                            RNResponseMap
                                    .newOne()
                                    .putString(String.valueOf(patientId), String.valueOf(readLastMsgId))
                                    .builder()
                    );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Exports both event names so JS can subscribe through the constants; each key maps to its own
     * name.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {

        Map<String, Object> hashMap = new HashMap<String, Object>();

        hashMap.put(EVENT_NAME, EVENT_NAME);
        hashMap.put(EVENT_NAME_OFFLINE, EVENT_NAME_OFFLINE);

        return hashMap;
    }
}
