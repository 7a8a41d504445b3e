package com.pingan.doctor.ui.fragment;

import androidx.annotation.NonNull;

import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.pingan.doctor.controller.MessageListController;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.entities.MessageItem;
import com.pingan.doctor.entities.convert.IConvert;
import com.pingan.doctor.entities.convert.MessageEntity2MessageItem;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.manager.DotManager;
import com.pingan.doctor.model.BaseModel;
import com.pingan.im.core.model.MessageIm;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据逻辑交互层
 */
class Database extends BaseModel {

    private List<MessageItem> mMessageItemList;
    private MessageListController mMessageListController = new MessageListController();
    private IBasePresenter mPresenter;

    Database(IBasePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Reads the stored send record for msgId and maps it into a MessageIm.
     */
    MessageIm getMessageImByMsgId(long msgId) {
        return ObjectMapper.objectToObjectFormat(RoomDatabase.getMessageSendDaoFact().getMessageIm(msgId),
                MessageIm.class);
    }

    /**
     * Null until the first load finishes, and until then it still holds the previous list. It is
     * written from the io thread.
     */
    List<MessageItem> getMessageItemList() {
        return mMessageItemList;
    }

    /**
     * Loads the conversation list on the io thread and converts each entity. The sum of the unread
     * counters is delivered on the main thread, where it sets the dot count and notifies the
     * presenter.
     */
    void loadMessageItemList() {//加载会话列表
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                List<MessageEntity> chatList = mMessageListController.loadMessageListDbData();
                List<MessageItem> messageItemList = new ArrayList<>();
                int unReadCount = 0;
                boolean isSetDndForcely = true;
                IConvert<MessageItem, MessageEntity> convert = new MessageEntity2MessageItem(mPresenter.getAppContext());
                for (MessageEntity entity : chatList) {
                    // The badge total is the sum of the per-conversation counters, e.g. 3 + 0 + 2
                    // gives 5.
                    unReadCount = unReadCount + entity.new_msg_counter;
                    if (entity.new_msg_counter > 0 && isSetDndForcely) {
                        isSetDndForcely = false;
                    }
                    messageItemList.add(convert.convert(entity));
                }
                // The list is assigned only after the loop, so readers never see a half-filled
                // list.
                mMessageItemList = messageItemList;
                e.onNext(unReadCount);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer unReadCount) throws Exception {
                        DotManager.get().setCount(unReadCount);
                        mPresenter.onRequestReceived(0);
                    }
                });

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
