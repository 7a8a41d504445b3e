/*
 * Loads the doctor's full patient list page by page and the starred list in one call through
 * NetManager requests, and toggles a patient's star tag, reporting each result to a
 * PatientListContract.View. getPatientList starts at page 1, and getMorePatientList continues from
 * the page number stored from the last successful response. mLoadType decides whether the view
 * replaces or appends the list. View calls are guarded by a null check on mView, so after destroy
 * the responses no longer reach the view, though the local star record is still updated.
 */
package com.pingan.doctor.ui.patientpage.presenter;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.entity.Error;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.entities.patient.MessageFriendListResp;
import com.pingan.doctor.entities.patient.MessageFriendPagingResp;

import io.reactivex.functions.Consumer;

/**
 * 患者列表信息
 */

public class PatientListPresenter implements PatientListContract.Presenter {

    private Context mContext;
    private PatientListContract.View mView;

    // 患者分页加载
    private long mPatientListNextPageNumber;
    /**
     * Both paging fields are written only by successful responses that carry a paging object.
     * Until then hasNextPage is false, so getMorePatientList does nothing.
     */
    private boolean mPatientListHasNextPage;
    /**
     * Read when a response arrives, not when the request is sent, so it reflects the most recent
     * getPatientList or getMorePatientList call.
     */
    private int mLoadType;

    public PatientListPresenter(Context context, PatientListContract.View view) {
        mContext = context;
        mView = view;
        // Registers itself with the view as soon as it is built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Clearing the view makes every later callback skip its view updates.
        mView = null;
    }

    @Override
    public void getPatientList() {
        // 获取全部患者列表
        mLoadType = PatientListContract.View.TYPE_LOAD_INIT;
        // A fresh load always starts at page 1 and tells the view to replace the list, not append
        // to it.
        getPatientList(1);
    }

    // 获取更多患者列表
    public void getMorePatientList() {
        // Without a next page from the last successful response this is a no-op.
        if (mPatientListHasNextPage) {
            mLoadType = PatientListContract.View.TYPE_LOAD_MORE;
            // The stored long page number is narrowed to int for the request parameter.
            getPatientList((int) mPatientListNextPageNumber);
            if (mView != null) {
                mView.showLoadView();
            }
        }
    }

    private void onGetMessageFriendReceived(MessageFriendPagingResp messageFriendPagingResp) {
        if (mView != null) {
            mView.dismissLoadView();
        }

        // Failure covers both an unsuccessful base result and a missing paging object; either way
        // the error fields of the base result are shown.
        if (messageFriendPagingResp.baseResult.isSuccess
                && messageFriendPagingResp.messageFriendPaging != null) {
            // Paging state is saved even if the view is gone, so a later load-more continues from
            // here.
            mPatientListHasNextPage = messageFriendPagingResp.messageFriendPaging.hasNextPage;
            mPatientListNextPageNumber = messageFriendPagingResp.messageFriendPaging.nextPageNumber;
            if (mView != null) {
                if (messageFriendPagingResp.messageFriendPaging.messageFriendPageElements != null) {
                    // An initial load sets the title count from the server's total element count,
                    // then replaces the list. A load-more only appends and leaves the count alone.
                    if (mLoadType == PatientListContract.View.TYPE_LOAD_INIT) {
                        mView.freshTitleCount(PatientListContract.View.TYPE_LOAD_INIT,
                                messageFriendPagingResp.messageFriendPaging.elementCount);
                        mView.freshPatientList(messageFriendPagingResp.messageFriendPaging.messageFriendPageElements, PatientListContract.View.TYPE_LOAD_INIT);
                    } else {
                        mView.freshPatientList(messageFriendPagingResp.messageFriendPaging.messageFriendPageElements, PatientListContract.View.TYPE_LOAD_MORE);
                    }
                } else {
                    // A successful page with no elements clears the list and zeroes the count only
                    // for an initial load; for a load-more the view gets nothing.
                    if (mLoadType == PatientListContract.View.TYPE_LOAD_INIT) {
                        mView.freshTitleCount(PatientListContract.View.TYPE_LOAD_INIT, 0);
                        mView.freshPatientList(null, mLoadType);
                    }
                }
            }
        } else {
            if (mView != null) {
                mView.dismissLoadView();
                mView.showError((int) messageFriendPagingResp.baseResult.errorCode,
                        messageFriendPagingResp.baseResult.errorMessage);
            }
        }
    }

    private void getPatientList(int pageNo) {

        if (mView != null) {
            mView.showLoadView();
        }
        JkRequest apiRequest = new JkRequest.Builder()
                .apiName("docplatform.getMessageFriendV2")
                .params("pageNo", String.valueOf(pageNo))
                .build();

        // Results are handled in the first consumer. A thrown error is turned by Error.get into a
        // code and message for showError.
        NetManager.request(mContext, apiRequest, MessageFriendPagingResp.class).subscribe(new Consumer<MessageFriendPagingResp>() {
            @Override
            public void accept(MessageFriendPagingResp messageFriendPagingResp) throws Exception {
                onGetMessageFriendReceived(messageFriendPagingResp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView != null) {
                    Error error = Error.get(throwable);
                    mView.dismissLoadView();
                    mView.showError(error.code, error.message);
                }
            }
        });
    }

    /**
     * Reports the flag saved from the last successful page response.
     */
    public boolean getPatientListHasNextPage() {
        return mPatientListHasNextPage;
    }

    @Override
    public void getPatientStarList() {
        if (mView != null) {
            mView.showLoadView();
        }
        JkRequest apiRequest = new JkRequest.Builder()
                .apiName("docplatform.getMessageFriendWithStarFlagV2")
                .build();
        NetManager.request(mContext, apiRequest, MessageFriendListResp.class).subscribe(new Consumer<MessageFriendListResp>() {
            @Override
            public void accept(MessageFriendListResp messageFriendListResp) throws Exception {
                if (mView != null) {
                    mView.dismissLoadView();
                }

                if (mView != null) {
                    if (messageFriendListResp.baseResult.isSuccess && messageFriendListResp.messageFriendList != null) {
                        if (messageFriendListResp.messageFriendList.messageFriends != null) {
                            // The starred list is not paged, so its title count is the list size,
                            // reported with type TYPE_LOAD_MORE. A successful response whose inner
                            // list is null triggers no view call.
                            mView.freshTitleCount(PatientListContract.View.TYPE_LOAD_MORE, messageFriendListResp.messageFriendList.messageFriends.size());
                            mView.freshPatientStarList(messageFriendListResp.messageFriendList.messageFriends);
                        }
                    } else {
                        // An unsuccessful result is not shown as an error; the view gets a zero
                        // count and a null list instead.
                        mView.freshTitleCount(PatientListContract.View.TYPE_LOAD_MORE, 0);
                        mView.freshPatientStarList(null);
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView != null) {
                    Error error = Error.get(throwable);
                    mView.dismissLoadView();
                    mView.showError(error.code, error.message);
                }
            }
        });
    }

    public void setStarStatus(final Api_DOCPLATFORM_MessageFriend messageFriend) {
        if (mView != null) {
            mView.showLoadView();
        }

        JkRequest apiRequest = null;
        // The current flag picks the request: a starred friend is unstarred via
        // delByDoctorIdAndUserId, otherwise starred via addStarTag, both keyed by friendId.
        if (messageFriend.isStaredFriend) {
            apiRequest = new JkRequest.Builder()
                    .apiName("docplatform.delByDoctorIdAndUserId")
                    .params("userId", String.valueOf(messageFriend.friendId))
                    .build();
        } else {
            apiRequest = new JkRequest.Builder()
                    .apiName("docplatform.addStarTag")
                    .params("userId", String.valueOf(messageFriend.friendId))
                    .build();
        }

        NetManager.request(mContext, apiRequest, Object.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                if (mView != null) {
                    mView.dismissLoadView();
                }
                // On success the stored patient record, if there is one, gets the inverse of the
                // old flag; for example, a starred friend ends with is_star false. The
                // messageFriend object itself is not changed here.
                PatientEntity patientEntity = PatientManager.getInstance().get(messageFriend.friendId, "1004");
                if (patientEntity != null) {
                    patientEntity.is_star = !messageFriend.isStaredFriend;
                    PatientManager.getInstance().updateDBPatient(patientEntity);
                }

                if (mView != null) {
                    // The outcome comes from the old flag: a friend that was starred gives
                    // TYPE_STAR_CANCEL, otherwise TYPE_STAR_ADD.
                    if (messageFriend.isStaredFriend) {
                        mView.showStarStatus(PatientListContract.View.TYPE_STAR_CANCEL, "");
                    } else {
                        mView.showStarStatus(PatientListContract.View.TYPE_STAR_ADD, "");
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView != null) {
                    Error error = Error.get(throwable);
                    mView.dismissLoadView();
                    // Failures go to showStarStatus with TYPE_STAR_ERROR rather than to showError,
                    // and carry only the message.
                    mView.showStarStatus(PatientListContract.View.TYPE_STAR_ERROR, error.message);
                }
            }
        });
    }
}
