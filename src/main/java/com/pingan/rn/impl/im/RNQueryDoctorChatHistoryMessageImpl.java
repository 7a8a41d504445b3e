package com.pingan.rn.impl.im;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import framework.common.base.util.NullCheckUtil;
import framework.internal.logging.base.Logger;
import framework.platform.reactnative.bridge.module.im.plugin.api.QueryDoctorChatHistoryMessageImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge that reads IM chat history and unread messages from the local store and returns them to
 * JS as arrays of converted messages.
 */
public class RNQueryDoctorChatHistoryMessageImpl implements QueryDoctorChatHistoryMessageImpl {

    @Override
    public void queryHistoryMessages(ReactContext context, ReadableMap map, Promise promise) {
        // doctorId must be present. A number is truncated to long (12.9 gives 12). A string must
        // parse as a long or Long.valueOf throws. Any other type leaves it 0.
        long doctorId = 0l;
        if (map.hasKey("doctorId")) {
            if (map.getType("doctorId") == ReadableType.Number) {
                doctorId = (long) map.getDouble("doctorId");
            } else if (map.getType("doctorId") == ReadableType.String) {
                doctorId = Long.valueOf(map.getString("doctorId"));
            }
        } else {
            msgErrorSpmLog("参数没有chatId");
            promise.reject(new Throwable("参数没有chatId"));
            return;
        }

        // Without maxMessageId the read starts from 0.
        long startId = 0l;
        if (map.hasKey("maxMessageId")) {
            if (map.getType("maxMessageId") == ReadableType.Number) {
                startId = (long) map.getDouble("maxMessageId");
            } else if (map.getType("maxMessageId") == ReadableType.String) {
                startId = Long.valueOf(map.getString("maxMessageId"));
            }
        }

        double size = map.getDouble("pageSize");

        Logger.d("sss", " startId  " + startId);

        // The start event is sent before the load; the result event follows in formatData.
        EventTracker tracker = EventTracker.obtain();
        tracker.setEventId("social_doctor.doctor_im_native.load_db_msg_start.1");
        tracker.addParam("EventName", "im_load_db_msg_start");
        tracker.addParam("chatId", doctorId);
        tracker.addParam("startMsgId", startId);
        tracker.addParam("pageSize", size);
        tracker.send();

        // A pageSize of 0 means 20, and a fractional one is truncated, so 15.7 gives 15.
        getLocalMessagesByChatId(doctorId, startId, (int) (size == 0 ? 20 : size), promise);
    }


    @Override
    public void queryHistoryMessagesASC(ReactContext context, String doctorId, String startId, int size, Promise promise) {
        // Empty IDs or a non-positive size reject. IDs that do not parse as longs throw from
        // Long.valueOf.
        if (isEmpty(doctorId) || isEmpty(startId) || size <= 0) {
            promise.reject(new Throwable("参数没有chatId"));
            return;
        }
        ConsultImClient.get().newLocalMessageClient().loadMesssageImsASCSort(Long.valueOf(doctorId), Long.valueOf(startId), size == 0 ? 20 : size, 0l)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImMessage>>() {
                    @Override
                    public void accept(List<ImMessage> data) throws Exception {
                        formatData(data, promise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        promise.reject("获取历史消息失败", throwable);
                    }
                });
    }


    @Override
    public void fetchUnreadMessages(ReactContext context, ReadableMap map, final Promise promise) {
        long doctorId = getLongValue(map, "doctorId", 0);
        long personId = getLongValue(map, "personId", 0);

        ConsultImClient.get().newLocalMessageClient().queryUnreadMessages(doctorId, personId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImMessage>>() {
                    @Override
                    public void accept(List<ImMessage> data) throws Exception {
                        formatData(data, promise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        promise.reject("获取消息失败", throwable);
                    }
                });
    }

    /**
     * 格式化数据
     */
    private void formatData(List<ImMessage> list, Promise promise) {
        // Passes 0 for chat, start and size, so the result event records 0 for each.
        formatData(list, 0, 0, 0, promise);
    }


    @Override
    public void person_queryHistoryMessages(ReactContext context, ReadableMap map, final Promise promise) {
        long doctorId = getLongValue(map, "doctorId", 0);
        long personId = getLongValue(map, "personId", 0);
        long minMsgId = getLongValue(map, "maxMessageId", 0);
        // pageSize defaults to 20 only when the key is absent; an explicit 0 goes through.
        long pageSize = getLongValue(map, "pageSize", 20);

        ConsultImClient.get().newLocalMessageClient().loadMesssageImsSort(doctorId, minMsgId, (int) pageSize, personId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImMessage>>() {
                    @Override
                    public void accept(final List<ImMessage> list) throws Exception {
                        formatData(list, promise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        promise.reject("获取历史消息失败", throwable);
                    }
                });
    }

    @Override
    public void person_queryHistoryMessagesWithFilter(ReactContext context, ReadableMap map, final Promise promise) {
        long doctorId = getLongValue(map, "doctorId", 0);
        long personId = getLongValue(map, "personId", 0);
        long minMsgId = getLongValue(map, "maxMessageId", 0);
        long pageSize = getLongValue(map, "pageSize", 20);

        List<String> filter = new ArrayList<>();
        // Only string and number entries are kept. A number becomes its double text, so 5 is sent
        // as "5.0".
        if (map.hasKey("filter") && map.getType("filter") == ReadableType.Array) {
            ReadableArray array = map.getArray("filter");
            if (array != null) {
                for (int i = 0,count = array.size(); i < count; i++) {
                    if (array.getType(i) == ReadableType.String) {
                        filter.add(array.getString(i));
                    } else if (array.getType(i) == ReadableType.Number) {
                        filter.add(String.valueOf(array.getDouble(i)));
                    }
                }
            }
        }

        // The filter list is empty when the key is missing or not an array.
        ConsultImClient.get().newLocalMessageClient().loadMesssageImsASCSort(doctorId, minMsgId, (int) pageSize, personId, filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImMessage>>() {
                    @Override
                    public void accept(final List<ImMessage> list) throws Exception {
                        formatData(list, promise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        promise.reject("获取历史消息失败", throwable);
                    }
                });
    }

    @Override
    public void updateMaxReadedMessageId(ReactContext context, ReadableMap map, Promise promise) {
        long doctorId = getLongValue(map, "doctorId", 0);
        long personId = getLongValue(map, "personId", 0);
        long messageId = getLongValue(map, "messageId", 0);
        // The promise may be null. When one is given, it resolves to [true] right after the update
        // call returns.
        ConsultImClient.get().newLocalMessageClient().updateMaxReadedMessageId(doctorId, personId, messageId);
        if (promise != null) {
            WritableArray array = new WritableNativeArray();
            array.pushBoolean(true);
            promise.resolve(array);
        }
    }

    /**
     * 从ReadableMap中解析一个long值
     */
    private long getLongValue(ReadableMap map, String key, long defval) {
        // Numbers are truncated toward zero, and strings must parse as a long or Long.valueOf
        // throws. An absent key or any other type gives defval.
        if (map.hasKey(key)) {
            if (map.getType(key) == ReadableType.Number) {
                return (long) map.getDouble(key);
            } else if (map.getType(key) == ReadableType.String) {
                return Long.valueOf(map.getString(key));
            }
        }
        return defval;
    }

    /**
     * Builds the JS array in list order, and a null or empty list resolves an empty array.
     * msgSpmLog catches its own errors, so tracking cannot prevent the resolve.
     */
    private void formatData(List<ImMessage> list, long doctorId, long startId, int size, Promise promise) {
        WritableArray array = new WritableNativeArray();
        if (!Utils.isEmpty(list)) {
            for (ImMessage modelMsg : list) {
                ImMessage msg = ImMessage.copy(modelMsg);

                if (msg.isImage()) {
                    // An image with no URL uses its text as the URL.
                    msg.setMsgImgUrl(TextUtils.isEmpty(msg.getMsgImgUrl()) ? msg.getMsgText() : msg.getMsgImgUrl());
                }

                // these message types carry a JSON body: the text goes out as one message and every image as its own
                if (10051 == msg.getMsgType() || 10052 == msg.getMsgType()) {
                    try {
                        JSONObject obj = new JSONObject(msg.getMsgText());
                        String text = obj.optString("messageText", "");
                        msg.setMsgText(text);
                        msg.setMsgImgUrl("");
                        array.pushMap(MessageConvertUtil.convertMessageToJs(msg));

                        JSONArray imgs = obj.optJSONArray("imgUrls");
                        if (imgs != null && imgs.length() > 0) {
                            for (int i = 0; i < imgs.length(); i++) {
                                // Each image becomes a copy with empty text, type 3 and a msgId
                                // offset from the parent. A parent of 1000 with two images gives
                                // 1001 and 1002.
                                ImMessage msgClone = ImMessage.copy(msg);
                                msgClone.setMsgText("");
                                msgClone.setMsgType(3);
                                msgClone.setMsgImgUrl(imgs.getString(i));
                                msgClone.setMsgId(msg.getMsgId() + i + 1);
                                array.pushMap(MessageConvertUtil.convertMessageToJs(msgClone));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the body is not JSON, the message is sent with its original text.
                        array.pushMap(MessageConvertUtil.convertMessageToJs(msg));
                    }
                } else {
                    array.pushMap(MessageConvertUtil.convertMessageToJs(msg));
                }
            }
        }
        msgSpmLog(list, doctorId, startId, size);
        promise.resolve(array);
    }

    private boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void msgSpmLog(List<ImMessage> msgs, long chatId, long startId, int size) {
        try {
            // A null list is reported as size 0, with first and last IDs 0.
            int resultSize = msgs == null ? 0 : msgs.size();
            long first_id = 0l;
            long last_id = 0l;
            if (resultSize > 0) {
                first_id = msgs.get(0).msgId;
                last_id = msgs.get(resultSize - 1).msgId;
            }
            EventTracker tracker = EventTracker.obtain();
            tracker.setEventId("social_doctor.doctor_im_native.load_db_msg_result.1");
            tracker.addParam("EventName", "im_load_db_msg_result");
            tracker.addParam("chatId", chatId);
            tracker.addParam("startMsgId", startId);
            tracker.addParam("pageSize", size);
            tracker.addParam("resultSize", resultSize);
            tracker.addParam("first_msg_id", first_id);
            tracker.addParam("last_msg_id", last_id);
            tracker.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void msgErrorSpmLog(String msg) {
        try {
            EventTracker tracker = EventTracker.obtain();
            tracker.setEventId("social_doctor.doctor_im_native.load_db_msg_result_error.1");
            tracker.addParam("EventName", "im_load_db_msg_error");
            tracker.addParam("error", msg);
            tracker.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void getLocalMessagesByChatId(final long chatId, final long startId, final int size, final Promise promise) {
        Observable.just(0).map(it -> loadLatestMessage(chatId, startId, size))
                           .subscribeOn(Schedulers.newThread())
                           .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> formatData(messages, chatId, startId, size, promise), throwable -> {
                    // Load errors are tracked with chat, start and size before rejecting.
                    EventTracker tracker = EventTracker.obtain();
                    tracker.setEventId("social_doctor.doctor_im_native.load_db_msg_result_error.1");
                    tracker.addParam("chatId", chatId);
                    tracker.addParam("startMsgId", startId);
                    tracker.addParam("pageSize", size);
                    tracker.addParam("error", throwable.getMessage());
                    tracker.send();

                    promise.reject("获取历史消息失败", throwable);
                });
    }

    private List<ImMessage> convert(Object objJson) {
        Gson gson = new Gson();
        // Round-trips through JSON, so source fields land on ImMessage fields with the same JSON
        // name. Source fields with no match are dropped.
        String json = gson.toJson(objJson);
        List<ImMessage> dest = gson.fromJson(json, new TypeToken<ArrayList<ImMessage>>() {
        }.getType());

        return dest;
    }

    @Override
    public void initialize(ReactContext context) {
    }

    @Override
    public void operation(ReactContext context, String tag, Object... params) {
    }

    @Override
    public void onDestroy(ReactContext context) {
    }

    @SuppressLint("CheckResult")
    public List<ImMessage> loadLatestMessage(long chatId, long startId, int size) {
        // When the first page is non-empty but short, a second page is read from the first row's
        // msgId and appended, so the result can exceed size. For example, with size 20 and a first
        // read of 12 rows, the second read adds up to 20 more, giving up to 32 rows.
        List<MessageSend> messages = getLocalMessageSendsByChatId(chatId, startId, size);
        if (NullCheckUtil.isNotEmpty(messages) && messages.size() < size) {
            long messageId = getMinMessageSendImMsgId(messages);
            List<MessageSend> subMessages = getLocalMessageSendsByChatId(chatId, messageId, size);
            if (subMessages != null && !subMessages.isEmpty()) {
                messages.addAll(subMessages);
            }
        }

        MessageSort messageSort = new MessageSort();
        messageSort.setMessageSends(messages);
        SortMessagePacker refreshPager = new SortMessagePacker();
        refreshPager.setMessageSort(messageSort);
        refreshPager.setChatId(chatId);
        refreshPager.setStartId(startId);
        // A sort failure is only tracked, and the list is then converted as it stands.
        try {
            ConsultImClient
                    .get()
                    .getMessageASCSortParserManager()
                    .preformMessageSort(refreshPager);
        } catch (Exception e) {
            EventTracker tracker = EventTracker.obtain();
            tracker.setEventId("social_doctor.doctor_im_native.loading_db_msg_error.1");
            tracker.addParam("chatId", chatId);
            tracker.addParam("startMsgId", startId);
            tracker.addParam("pageSize", size);
            tracker.addParam("error", e.getMessage());
            tracker.send();
        }
        // No rows gives an empty list, after the sort has still run.
        if (messages == null || messages.size() <= 0) {
            return new ArrayList<>();
        }
        return convert(refreshPager.getMessageSort().getMessageSends());
    }

    public List<MessageSend> getLocalMessageSendsByChatId(long chatId, long startId, int size) {
        return RoomDatabase.getMessageSendDaoFact().getLocalMessagesByChatId2(chatId, startId, size);
    }

    /**
     * Returns the first row's msgId, or 0 for an empty list or a null first row.
     */
    private long getMinMessageSendImMsgId(List<MessageSend> messages) {
        long messageId = 0L;
        if (!NullCheckUtil.isNotEmpty(messages)) {
            return messageId;
        }
        MessageSend message = messages.get(0);
        if (message != null) {
            messageId = message.msgId;
        }
        return messageId;
    }

    private long getMinMessageImMsgId(List<ImMessage> messages) {
        long messageId = 0L;
        if (!NullCheckUtil.isNotEmpty(messages)) {
            return messageId;
        }
        ImMessage message = messages.get(0);
        if (message != null) {
            messageId = message.msgId;
        }
        return messageId;
    }

    /**
     * Reads one page with no second read and no sort, unlike loadLatestMessage.
     */
    public List<ImMessage> getLocalMessagesByChatId(long chatId, long startId, int size) {
        return convert(RoomDatabase.getMessageSendDaoFact().getLocalMessagesByChatId2(chatId, startId, size));
    }
}
