/*
 * Runs the agent side of a call-center session. It checks the user in with MtcEngine, keeps that
 * check-in alive, polls the queue length, takes incoming conference invites, and answers or
 * declines them through a JCMediaChannel. Engine events arrive in onNotify and media events in the
 * JCMediaChannelCallback methods. Both update the shared fields mOperatorState (0 out, 1 check-in
 * sent, 2 check-out sent, 3 checked in) and mCallState (0 idle, 1 invited, 2 in call). Public
 * calls mostly send a request and return a flag or cookie, and the real outcome comes later
 * through those events. Outcomes reach JCAgentCallback listeners through notify helpers that post
 * to the JCClientThreadImpl thread, and resetAll returns the call fields to idle when a call ends
 * or fails.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcCc;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two listener roles split the inputs. addMtcNotifyListener in the constructor routes engine
 * notifications to onNotify, and JCMediaChannel.create with this as callback routes channel events
 * to onJoin, onLeave, onStop and the participant handlers.
 */
public class JCAgentImpl extends JCAgent implements MtcEngine.MtcNotifyListener, JCMediaChannelCallback {

    /**
     * Set once in the constructor, which throws rather than store a null client or device.
     */
    private JCClient mClient = null;
    private JCMediaDevice mMediaDevice = null;
    private JCMediaChannel mMediaChannel = null;
    /**
     * Listeners in registration order. Each notify runnable indexes into this list when it runs on
     * the client thread, so a callback added or removed before a queued runnable runs changes who
     * receives that event. It may hold null, because the constructor adds its argument unchecked.
     */
    private List<JCAgentCallback> mCallbacks = new ArrayList<JCAgentCallback>();
    /**
     * Check-in progress: checkin() sets 1 when the request is sent, checkout() sets 2, notify type
     * 5 sets 3, and a completed check-out or failed check-in sets 0. The keep-alive runnable, the
     * wait-count poll, applyStatePause and checkout act only at 3.
     */
    private int mOperatorState = 0;
    /**
     * Becomes true when a break apply is confirmed (notify 9 matching mBreakCookie). It is cleared
     * on a resume confirmation, on check-in success and on check-out, and while true it makes the
     * keep-alive report state 5.
     */
    private boolean mPause = false;

    /**
     * Created lazily by startQueryWaitCount, then cancelled and nulled by stopQueryWaitCount. Its
     * task runs on the Timer's own thread, not on the client thread.
     */
    Timer mQueryTimer = null;
    TimerTask mQueryTimerTask = null;
    /**
     * Last queue count passed to listeners. startQueryWaitCount sets it to -1 so that the first
     * polled count is reported unless that count is also -1.
     */
    private int mWaitCount = -1;
    /**
     * Consecutive keep-alive failures: notify 12 increments it and notify 11 clears it. The fourth
     * failure in a row forces a local check-out if the agent is checked in.
     */
    private int mKeepAliveFailCount;

    /**
     * Picture size used when requesting remote video on participant join and on screen share;
     * onJoin uses a fixed 2 instead.
     */
    private int mRequestSize = 2;
    /**
     * Invite data filled by conference notify 18 and cleared by resetAll. An empty
     * mIncomingConfUri makes queryConf refuse, so answer and decline both need a pending invite.
     */
    private String mIncomingConfUri;
    private int mIncomingConfNumber;
    private String mIncomingConfJsmId;
    /**
     * 0 idle, 1 invite received (conf notify 18), 2 joined (onJoin with a successful result);
     * resetAll puts it back to 0. Most in-call operations require 2.
     */
    private int mCallState;
    /**
     * Chooses the apply sent when the channel is left or stopped. Non-zero sends type 3. Zero
     * sends type 4, the same request as a break, and stores its cookie as mBreakCookie so that the
     * confirmation pauses the agent. resetAll does not touch it, and it starts at 1.
     */
    private int mTermState = 1;
    /**
     * Serial number of the current call, taken from the invite. It is sent with verify results,
     * storage records and member invites.
     */
    private String mSerialNumber;
    private String mExtraStr;
    /**
     * Set once joinEx succeeds for the answered conference. It is passed in the cancel response,
     * and a cancel that arrives after answering does not reset the call.
     */
    private boolean mAnswer;
    /**
     * Inviter URI used to address a decline. resetAll does not clear it, so it keeps the last
     * invite's value.
     */
    private String mIncomingUserUri;
    private int mCallerWaitTime;
    /**
     * Cookies of the pending answer and decline conference queries. Conf notifies 4 and 5 are
     * matched against them, and resetAll sets both to -1 so replies to old queries are not acted
     * on.
     */
    private int mCurAnswerQueryCookie;
    private int mCurDeclineQueryCookie;
    /**
     * Cookies of the last break and resume applies, matched by notify types 9 and 10; the break
     * cookie is checked first.
     */
    private int mBreakCookie;
    private int mResumeCookie;
    /**
     * Set to the fixed group "11" when a check-in request is accepted, and sent with each
     * keep-alive.
     */
    private String mGroupId;

    /**
     * Posted 5000 ms after checkResult. If an end event (state 2 through notifyCallStateChanged)
     * does not remove it first, it ends the call via term().
     */
    private Runnable mResultTimer = new Runnable() {
        @Override
        public void run() {
            term();
        }
    };

    /**
     * Self-rescheduling keep-alive. Each run sends a report only while checked in, then re-posts
     * itself 8000 ms later, so the chain continues until stopKeepAliveTimer removes the pending
     * run.
     */
    private Runnable mKeepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mOperatorState == 3) {
                    JCParam.KeepAliveParam param = new JCParam.KeepAliveParam();
                    param.iRole = 8;
                    param.pcGroupId = mGroupId;
                    param.pcStaffId = MtcEngine.getInstance().userIdToUserUri(mClient.getUserId());
                    // Call state maps 0 to 1, 1 to 3 and 2 to 4. A pause then overrides any of
                    // these with 5, so a paused agent in a call still reports 5.
                    switch (mCallState) {
                        case 0:
                            param.iState = 1;
                            break;
                        case 1:
                            param.iState = 3;
                            break;
                        case 2:
                            param.iState = 4;
                            break;
                    }
                    if (mPause) {
                        param.iState = 5;
                    }
                    // The inner catch logs send failures separately from errors while building the
                    // parameters, and neither escapes the run.
                    try {
                        MtcEngine.getInstance().callCenterKeepAlive(param);
                    } catch (Exception e) {
                        JCLog.error("JCAgent", "KeepAliveTimerCall.Error1:" + e.getMessage());
                    }
                } else {
                    JCLog.info("JCAgent", "KeepAliveTimerCall.OperatorState:" + mOperatorState);
                }
            } catch (Exception e) {
                JCLog.error("JCAgent", "KeepAliveTimerCall.Error2:" + e.getMessage());
            }
            // Placed outside both try blocks, so an exception cannot break the 8-second chain.
            JCClientThreadImpl.getInstance().postDelayed(mKeepAliveRunnable, 8000);
        }
    };

    /**
     * A null client or media device throws. A null callback is only logged and is still added to
     * mCallbacks. A client in state 0 throws too, so no agent is returned without its fields and
     * engine listener.
     */
    JCAgentImpl(JCClient client, JCMediaDevice mediaDevice, JCAgentCallback callback) {
        JCLog.info("JCAgent", "Create");
        if(client == null){
            JCLog.error("JCAgent", "Create.No Client");
            throw new RuntimeException("JCClient cannot be null!");
        }
        if (mediaDevice == null) {
            JCLog.error("JCAgent", "Create.No JCMediaDevice.");
            throw new RuntimeException("JCMediaDevice cannot be null!");
        }
        if (callback == null) {
            JCLog.error("JCAgent", "Create.No Callback");
        }
        if (client.getState() == JCClient.STATE_NOT_INIT){
            JCLog.error("JCAgent", "Create.Client Not Init");
            throw new RuntimeException("JCClient not initialized!");
        }
        mClient = client;
        mMediaDevice = mediaDevice;
        // The channel reports back to this object, so its join, leave and participant events drive
        // mCallState.
        mMediaChannel = JCMediaChannel.create(client, mediaDevice, this);
        mCallbacks.add(callback);
        // Registered last, after every field is assigned, so engine notifications can reach
        // onNotify only once the agent is fully set up; destroyObj removes it.
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    /**
     * Like the other notify helpers, this builds a runnable that walks mCallbacks and passes it to
     * JCClientThreadImpl.post with the caller's sync flag. API methods pass true on their
     * immediate failure paths, and event handlers pass false.
     */
    private void notifyApply(final int operationId, final boolean result, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyApply.OperationId:%d.Result:%b", operationId, result);
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).OnApply(operationId, result);
                }
            }
        }, sync);
    }

    /**
     * groups is null when the query fails, either at once in queryAllGroups or through notify type
     * 20.
     */
    private void notifyCallCenterAllGroups(final boolean result, final List<JCCallCenterItem.JCCallCenterGroupItem> groups, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyGetAllGroups.Result:%b ", result);
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onGetAllGroups(result,groups);
                }
            }
        }, sync);
    }

    private void notifyCallPropertyChange(final JCMediaChannel.PropChangeParam propChangeParam, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyCallPropertyChange");
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCallPropertyChange(propChangeParam);
                }
            }
        }, sync);
    }

    private void notifyCallQueryWaitCount(final int count, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCallQueueCount(count);
                }
            }
        },sync);
    }

    /**
     * Event codes used in this class are 0 for invite received, 1 for joined and 2 for ended. An
     * end event cancels the pending result timer before posting, so a verify result cannot trigger
     * term() after the call is already over. Logging happens on the calling thread.
     */
    private void notifyCallStateChanged(final int state,final JCMediaChannelParticipant part, final int reason, boolean sync) {
        JCLog.info("JCAgent", "NotifyCallStateChanged.Type:%d.Part:%s.Reason:%d", state, part != null ? part.getUserId() : "", reason);
        if(state == 2){
            stopResultTimer();
        }
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCallStateChanged(state, part,reason);
                }
            }
        },sync);
    }

    private void notifyCallerWaitTimeNotify(final int time) {
        JCLog.info("JCAgent", "NotifyCallerWaitTimeNotify.Time:%d", time);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCallerWaitTimeNotify(time);
                }
            }
        },false);
    }

    /**
     * Posts two runnables so that listeners get both onCheckin overloads. The first carries the
     * plain result; the second carries the pause flag, online, break and call times, and a
     * trailing 0. Failure paths pass -1 for the three times.
     */
    private void notifyCheckIn(final boolean result,final boolean busy,final long olTime,final long brTime, final long csTime, boolean sync) {
        JCLog.info("JCAgent", "NotifyCheckin.Result:%b.Pause:%b.OnlineTime:%d.BreakTime:%d.CallTimes:%d", result,busy,olTime, brTime, csTime);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCheckin(result);
                }
            }
        },sync);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCheckin(result, busy, olTime, brTime, csTime,0);
                }
            }
        },sync);
    }

    /**
     * A true result resets local state at once, before listeners run: the call is reset with
     * reason 100, the operator state becomes 0, the pause is cleared, and the keep-alive and
     * wait-count poll stop. Reasons used are 0 (engine result), 1 (check-out failure with error
     * 1), 2 (keep-alive loss), 99 (not logged in or a client notification) and 100 (not checked
     * in).
     */
    private void notifyCheckOut(final boolean result,final int reason, boolean sync) {
        JCLog.info("JCAgent", "NotifyCheckout.Result:%b.Reason:%d", result,reason);
        if (result) {
            resetAll(100, "JCAgentImpl.notifyCheckOut" ,false);
            mOperatorState = 0;
            mPause = false;
            stopKeepAliveTimer();
            stopQueryWaitCount();
        }
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCheckout(result, reason);
                }
            }
        },sync);
    }

    /**
     * The user id is read inside the runnable, so a null part fails on the client thread rather
     * than in the caller.
     */
    private void notifyMemberLeave(final JCMediaChannelParticipant part, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyMemberLeave.UserId:%s", part.getUserId());
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onMemberLeave(part);
                }
            }
        },sync);
    }

    /**
     * Passes every participant update straight through, with no role filter, unlike join and
     * leave.
     */
    private void notifyMemberUpdate(final JCMediaChannelParticipant part,final JCMediaChannelParticipant.ChangeParam changeParam, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onMemberUpdate(part, changeParam);
                }
            }
        },sync);
    }

    private void notifyMessageReceived(final String type,final String content,final String userId, boolean sync) {
        JCLog.info("JCAgent", "NotifyMessageReceived.Type:%s.Content:%s.UserId:%s", type, content,userId);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onMessageReceive(type, content, userId);
                }
            }
        },sync);
    }

    /**
     * Here the user id is logged before posting, on the calling thread.
     */
    private void notifyNewMemberJoin(final JCMediaChannelParticipant part, boolean sync) {
        JCLog.info("JCAgent", "NotifyNewMemberJoin.UserId:%s", part.getUserId());
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onNewMemberJoin(part);
                }
            }
        },sync);
    }

    /**
     * userList is null on the immediate failure path in queryAvailableAgents.
     */
    private void notifyQueryAvailableAgentsListResult(final int cookie,final boolean result,final List<String> userList, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyQueryAvailableAgentsListResult.Result:%b.Cookie:%d", result, cookie);
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).OnQueryAvailableAgentsListResult(cookie,result, userList);
                }
            }
        },sync);
    }

    /**
     * Receives the cookie returned by transferCall, from its failure path or from notify 13 or 14.
     */
    private void notifyTransferResult(final int cookie,final boolean result, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyTransferResult.OperationId:%d.Result:%b", cookie, result);
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onTransferResult(cookie, result);
                }
            }
        },sync);
    }

    private void notifyUrgentRequestRecv(final String serialNumber,final String caller, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyUrgentRequestRecv.SerialNumber:%s.CallerNumber:%s", serialNumber, caller);
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onUrgentRequestRecv(serialNumber,caller);
                }
            }
        },sync);
    }

    /**
     * Receives both the immediate failure in responseUrgent and the engine result from notify 15.
     */
    private void notifyUrgentResponseResult(final boolean result,final int cookie, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info("JCAgent", "NotifyUrgentResponseResult.Result:%b.Cookie:%d", result,cookie);
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onUrgentResponseResult(result,cookie);
                }
            }
        },sync);
    }

    /**
     * 开启保活定时器
     */
    private void startKeepAliveTimer() {
        // The first keep-alive goes out 8 s after check-in success, and each run then schedules
        // the next.
        JCClientThreadImpl.getInstance().postDelayed(mKeepAliveRunnable, 8000);
    }

    /**
     * 开启结果定时器
     */
    private void startResultTimer() {
        // Gives the call 5 s after a verify result before term() is forced.
        JCClientThreadImpl.getInstance().postDelayed(mResultTimer, 5000);
    }

    /**
     * Returns the call fields to idle. Upload video and audio are disabled first; those calls
     * return false without touching the channel unless it is in state 2. Device audio then stops
     * and the invite data is cleared. The end event goes out only if mCallState was not already 0,
     * so repeated resets notify once. The guest participant is looked up at that moment and may be
     * null.
     */
    private void resetAll(int reason, String location, boolean sync) {
        JCLog.info("JCAgent", "ResetAll.Reason:%d.Location:%s",reason,location);
        enableVideo(false);
        enableAudio(false);
        mMediaDevice.stopAudio();
        mIncomingConfNumber = -1;
        mIncomingConfUri = "";
        mIncomingConfJsmId = "";
        mCurAnswerQueryCookie = -1;
        mCurDeclineQueryCookie = -1;
        mSerialNumber = "";
        mExtraStr = "";
        mAnswer = false;
        mCallerWaitTime = -1;
        if (mCallState != 0) {
            mCallState = 0;
            notifyCallStateChanged(2,getGuestParticipant(), reason,sync);
        }
    }

    /**
     * Removes the pending keep-alive run, which ends the self-posting chain.
     */
    private void stopKeepAliveTimer() {
        JCClientThreadImpl.getInstance().removeRunnable(mKeepAliveRunnable);
    }

    /**
     * Cancels a pending forced term() from checkResult.
     */
    private void stopResultTimer() {
        JCClientThreadImpl.getInstance().removeRunnable(mResultTimer);
    }

    /**
     * Does no duplicate check, so a callback added twice receives each event twice; removeCallback
     * removes one occurrence per call.
     */
    @Override
    protected void addCallback(JCAgentCallback callback) {
        mCallbacks.add(callback);
    }

    /**
     * Answering takes two steps. This only queries the conference; joinEx runs when conf notify 4
     * returns with the answer cookie, and mCallState becomes 2 in onJoin.
     */
    @Override
    public boolean answer() {
        JCLog.info("JCAgent", "Answer");
        return queryConf(true);
    }

    /**
     * Requests a break (apply type 4) or a resume (type 5) and keeps the cookie so that notify 9
     * or 10 can be matched; mPause changes only on the confirmation. Returns -1 when not checked
     * in, otherwise the engine's cookie. That cookie is also returned when the send fails, and the
     * failure is then reported at once as a failed OnApply.
     */
    @Override
    public int applyStatePause(boolean pause) {
        JCLog.info("JCAgent", "ApplyStatePause.Pause:%b", pause);
        if (mOperatorState != 3) {
            JCLog.error("JCAgent", "ApplyStatePause.Not Checkined");
            return -1;
        }
        JCParam.ApplyParam param = new JCParam.ApplyParam();
        param.type = pause ? 4 : 5;
        JCResult result = MtcEngine.getInstance().callCenterApply(param);
        if (result.succ) {
            if(pause) {
                mBreakCookie = result.cookie;
            } else {
                mResumeCookie = result.cookie;
            }
        } else {
            JCLog.error("JCAgent", "ApplyStatePause.Call Function Failed");
            notifyApply(result.cookie, false,true);
        }
        return result.cookie;
    }

    /**
     * Requires an active call. The result timer starts before the verify request and regardless of
     * its outcome, so term() runs 5 s later unless the call ends first.
     */
    @Override
    public boolean checkResult(boolean pass, String extra) {
        JCLog.info("JCAgent", "CheckResult.Pass:%b.Reason:%s", pass, extra);
        if (mCallState != 2) {
            JCLog.error("JCAgent", "CheckResult.Not In Call.State:" + mCallState);
            return false;
        }
        startResultTimer();
        JCParam.SetVerifyResultParam param = new JCParam.SetVerifyResultParam();
        param.serialNumber = mSerialNumber;
        param.pass = pass;
        param.reason = extra;
        return MtcEngine.getInstance().callCenterVerifyResult(param).succ;
    }

    /**
     * Each guard reports a failed check-in to listeners synchronously and returns false. The
     * return value only says whether the request was sent; the outcome arrives as notify 5 (state
     * 3) or 6 (state 0). Any state other than 0, including a pending check-in, is refused as
     * already checked in.
     */
    @Override
    public boolean checkin(String userId, int role, boolean busy) {
        JCLog.info("JCAgent", "Checkin.UserId:%s.Role:%d.Busy:%b", userId, role, busy);
        if (mClient.getState() != JCClient.STATE_LOGINED) {
            JCLog.error("JCAgent", "Checkin.Not Logined");
            notifyCheckIn(false,false,-1,-1,-1,true);
            return false;
        }
        if (mOperatorState != 0) {
            JCLog.error("JCAgent", "Checkin.Checkined");
            notifyCheckIn(false,false,-1,-1,-1,true);
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            JCLog.error("JCAgent", "Checkin.UserId Is NULL");
            notifyCheckIn(false,false,-1,-1,-1,true);
            return false;
        }
        JCParam.ChenckInParam param = new JCParam.ChenckInParam();
        param.groupId = "11";
        param.userId = userId;
        param.roleType = role;
        param.busy = busy;
        JCResult result = MtcEngine.getInstance().callCenterCheckIn(param);
        if (result.succ) {
            mGroupId = "11";
            mOperatorState = 1;
        } else {
            mOperatorState = 0;
            notifyCheckIn(false,false,-1,-1,-1,true);
        }
        return result.succ;
    }

    /**
     * The not-logged-in path reports a successful check-out with reason 99, which resets local
     * state, yet returns false. States 0, 1 and 2 report reason 100, also with a local reset. A
     * sent request leaves the state at 2 until notify 7 or 8.
     */
    @Override
    public boolean checkout() {
        if (mClient.getState() != JCClient.STATE_LOGINED) {
            JCLog.error("JCAgent", "Checkout.Not Logined");
            notifyCheckOut(true,99,true);
            return false;
        }
        if (mOperatorState != 3) {
            JCLog.error("JCAgent", "Checkout.Not Checkined");
            notifyCheckOut(true,100,true);
            return false;
        }
        JCResult result = MtcEngine.getInstance().callCenterCheckOut();
        if (result.succ) {
            mOperatorState = 2;
        } else {
            notifyCheckOut(false,0,true);
        }
        return result.succ;
    }

    /**
     * Timers stop first. Clearing mCallbacks means any runnables still queued on the client thread
     * run with no listeners. The engine listener is then removed, and the channel is detached and
     * destroyed.
     */
    @Override
    protected void destroyObj() {
        JCLog.info("JCAgent", "DestroyObj");
        stopKeepAliveTimer();
        stopQueryWaitCount();
        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mMediaChannel.removeCallback(this);
        mMediaChannel.destroy();
    }

    /**
     * Gated on the channel's own state 2. The record, screen-share and message calls check
     * mCallState instead.
     */
    @Override
    public boolean enableAudio(boolean enable) {
        JCLog.info("JCAgent", "EnableAudio.Enable:%b", enable);
        if (mMediaChannel.getState() != 2) {
            JCLog.error("JCAgent", "EnableAudio.Not In Call");
            return false;
        }
        return mMediaChannel.enableUploadAudioStream(enable);
    }

    /**
     * Works only while mCallState is 2; the parameters go to the channel unchanged.
     */
    @Override
    public boolean enableLocalRecord(final boolean enable, JCMediaChannel.RecordLocalParams recordLocalParams) {
        JCLog.info("JCAgent", "EnableLocalRecord.Enable:%b", enable);
        if (mCallState != 2) {
            JCLog.error("JCAgent", "EnableLocalRecord.Not In Call.State:%d", mCallState);
            return false;
        }
        return mMediaChannel.enableLocalRecord(enable, recordLocalParams);
    }

    @Override
    public boolean enableRemoteRecord(boolean enable, JCMediaChannel.RecordRemoteParams recordRemoteParams) {
        JCLog.info("JCAgent", "EnableRemoteRecord.Enable:%b", enable);
        if (mCallState != 2) {
            JCLog.error("JCAgent", "EnableRemoteRecord.Not In Call.State:%d", mCallState);
            return false;
        }
        return mMediaChannel.enableRemoteRecord(enable, recordRemoteParams);
    }

    @Override
    public boolean enableScreenShare(boolean enable) {
        JCLog.info("JCAgent", "EnableScreenShare.Enable:%b", enable);
        if (mCallState != 2) {
            JCLog.error("JCAgent", "EnableScreenShare.Not In Call");
            return false;
        }
        return mMediaChannel.enableScreenShare(enable);
    }

    @Override
    public boolean enableVideo(boolean enable) {
        JCLog.info("JCAgent", "EnableVideo.Enable:%b", enable);
        if(mMediaChannel.getState() != 2) {
            JCLog.error("JCAgent", "EnableVideo.Not In Call");
            return false;
        }
        return mMediaChannel.enableUploadVideoStream(enable);
    }

    @Override
    public int getCallState() {
        return mCallState;
    }

    @Override
    public int getCallerWaitTime() {
        return mCallerWaitTime;
    }

    @Override
    public String getExtraStr() {
        return mExtraStr;
    }

    /**
     * The guest is the first participant whose role has bit 0x80 set, or null if there is none.
     */
    @Override
    public JCMediaChannelParticipant getGuestParticipant() {
        for (JCMediaChannelParticipant part : mMediaChannel.getParticipants()) {
            if ((part.getRole()&0x80) != 0) {
                return part;
            }
        }
        return null;
    }

    @Override
    public int getMicLevel() {
        return MtcEngine.getInstance().confGetMicLevel();
    }

    @Override
    public int getOperatorState() {
        return mOperatorState;
    }

    @Override
    public List<JCMediaChannelParticipant> getParticipants() {
        return mMediaChannel.getParticipants();
    }

    @Override
    public int getRequestSize() {
        return mRequestSize;
    }

    /**
     * Matches participants by user id against the logged-in client and returns null if self is not
     * listed.
     */
    @Override
    public JCMediaChannelParticipant getSelfParticipant() {
        for (JCMediaChannelParticipant part : mMediaChannel.getParticipants()) {
            if (part.getUserId().equals(mClient.getUserId())) {
                return part;
            }
        }
        return null;
    }

    @Override
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public String getShareRenderId() {
        return mMediaChannel.getScreenRenderId();
    }

    @Override
    public String getShareUserId() {
        return mMediaChannel.getScreenUserId();
    }

    @Override
    public int getSpkLevel() {
        return MtcEngine.getInstance().confGetSpkLevel();
    }

    @Override
    public String getStatistics() {
        if (mMediaChannel != null){
            return mMediaChannel.getStatistics();
        } else {
            return "";
        }
    }

    @Override
    public int getTermState() {
        return mTermState;
    }

    /**
     * Ties the stored file to the current call through mSerialNumber, and needs mCallState 2.
     */
    @Override
    public boolean insertStorageRecord(String url, int fileType, int size, int expire) {
        JCLog.info("JCAgent","InsertStorageRecord.URL:%s.FileType:%d.FileSize:%d.ExpireTime:%d",url,fileType,size,expire);
        if (mCallState != 2) {
            JCLog.error("JCAgent", "InsertStorageRecord.Not In Call.State:%d", mCallState);
            return false;
        }
        JCParam.InsertStorageRecordParam param = new JCParam.InsertStorageRecordParam();
        param.expireTime = expire;
        param.serialNumber = mSerialNumber;
        param.storagePath = url;
        param.fileType = fileType;
        param.fileSize = size;
        return MtcEngine.getInstance().callCenterInsertStorageRecord(param).succ;
    }

    /**
     * Invites another staff member into the current call, which is identified by its serial
     * number.
     */
    @Override
    public boolean inviteMember(String userId) {
        JCLog.info("JCAgent", "InviteMember.UserId:%s", userId);
        if (mCallState == 2) {
            JCParam.InviteParam param = new JCParam.InviteParam();
            param.serialNumber = mSerialNumber;
            param.staffId = userId;
            return MtcEngine.getInstance().callCenterInvite(param).succ;
        }
        JCLog.error("JCAgent", "InviteMember.Not In Call");
        return false;
    }

    @Override
    public boolean isPause() {
        return mPause;
    }

    /**
     * Not gated on call state. A video mute closes capture, and a video unmute reopens it with the
     * device camera. With no camera, ret stays ZFAILED and the call returns false. An audio mute
     * or unmute toggles the mic. Returns true only for ZOK.
     */
    @Override
    public boolean mute(boolean video, boolean mute) {
        JCLog.info("JCAgent", "Mute.Video:%b.Enable:%b", video, mute);
        boolean result = false;
        int ret = MtcConstants.ZFAILED;
        if (video) {
            if (mute) {
                ret = MtcConf.Mtc_ConfCloseVideoCapture(mMediaChannel.getConfId(), null);
            } else {
                if (mMediaDevice.getCamera() != null) {
                    ret = MtcConf.Mtc_ConfSetVideoCapture(mMediaChannel.getConfId(), mMediaDevice.getCamera());
                }
            }
        } else {
            ret = MtcConf.Mtc_ConfSetMicMute(mMediaChannel.getConfId(), mute);
        }
        if (ret == MtcConstants.ZOK) {
            result = true;
        }
        return result;
    }

    /**
     * With more than one participant and a successful join, the call becomes active. Video at size
     * 2 is requested from every participant other than self, even one reporting no video, and
     * listeners get event 1. A failed join resets with the converted reason. A join with one
     * participant or fewer leaves the channel and resets with 100. The apply sent afterwards
     * depends only on result: type 2 on success, type 3 on failure.
     */
    @Override
    public void onJoin(boolean result, int reason, String channelId, JCMediaChannel channel) {
        JCLog.info("JCAgent", "OnJoin.Result:%b.Reason:%d.ChannelId:%s", result, reason, channelId);
        if (mMediaChannel.getParticipants().size() > 1) {
            JCLog.info("JCAgent", "OnJoin.Count > 1");
            if (result) {
                mCallState = 2;
                for (JCMediaChannelParticipant part : mMediaChannel.getParticipants()) {
                    if (!TextUtils.equals(part.getUserId(), mClient.getUserId())) {
                        if (!part.isVideo()) {
                            JCLog.info("JCAgent", "OnJoin.Participant No Video.UserId:%s", part.getUserId());
                        }
                        mMediaChannel.requestVideo(part, 2);
                    }
                }
                notifyCallStateChanged(1,getGuestParticipant(), 0,false);
            } else {
                resetAll(converTermReason(reason), "JCAgentImpl.getParticipants().size()>1&&result false" ,false);
            }
        } else {
            JCLog.info("JCAgent", "OnJoin Count < 1");
            mMediaChannel.leave();
            resetAll(100, "JCAgentImpl.getParticipants().size()<=1" ,false);
        }
        JCParam.ApplyParam param = new JCParam.ApplyParam();
        param.type = result ? 2 : 3;
        MtcEngine.getInstance().callCenterApply(param);
    }

    /**
     * Reports the leave to the server, then resets. With mTermState 0 the apply is type 4, the
     * same request applyStatePause(true) sends, and its cookie becomes mBreakCookie so that notify
     * 9 sets mPause. Example: channel reason 6 resets with reason 1.
     */
    @Override
    public void onLeave(int reason, String channelId, JCMediaChannel channel) {
        JCLog.info("JCAgent","OnLeave.Reason:"+reason);
        JCParam.ApplyParam param = new JCParam.ApplyParam();
        if(mTermState != 0){
            param.type = 3;
        }else {
            param.type = 4;
        }
        JCResult result = MtcEngine.getInstance().callCenterApply(param);
        if(result.succ && mTermState == 0){
            mBreakCookie = result.cookie;
        }
        resetAll(converTermReason(reason),"JCAgentImpl.OnLeave",false);
    }

    /**
     * Pulls the remote screen share at mRequestSize only when sharing is on, a render id exists
     * and the sharer is someone else; listeners are told in every case.
     */
    @Override
    public void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam param, JCMediaChannel channel) {
        if (param.screenShare && !TextUtils.isEmpty(mMediaChannel.getScreenRenderId()) && !TextUtils.equals(mMediaChannel.getScreenUserId(), mClient.getUserId())) {
            mMediaChannel.requestScreenVideo(mMediaChannel.getScreenRenderId(), mRequestSize);
        }
        notifyCallPropertyChange(param,false);
    }

    @Override
    public void onMessageReceive(String type, String content, String userId, JCMediaChannel channel) {
        notifyMessageReceived(type, content, userId,false);
    }

    /**
     * Dispatches on notify.type: 0 for client, 3 for call center and 1 for conference. Other
     * types, and unlisted subtypes, are ignored.
     */
    @Override
    public void onNotify(JCNotify notify) {
        if (notify.type == 0) {// 如果是客户端通知。
            // Client notify types 2 to 4 force a local check-out with reason 99 whenever the agent
            // is in any non-zero check-in state, including a pending request.
            switch (notify.cliNotify.type){
                case 2:
                case 3:
                case 4:
                    if(mOperatorState!= 0){
                        notifyCheckOut(true,99,false);
                    }
                    break;
                default:
                    break;
            }
        }else if (notify.type == 3) {// 如果是呼叫中心通知。
            switch (notify.callCenterNotify.type){
                case 3:
                    // Only changes are reported. Example: after a start, polls returning 2, 2 and
                    // 3 produce callbacks for 2 and 3.
                    int cnt = notify.callCenterNotify.queryWaitCountOk.count;
                    if(cnt != mWaitCount){
                        notifyCallQueryWaitCount(cnt,false);
                        mWaitCount = cnt;
                    }
                    break;
                case 5:
                    // Check-in success starts both periodic tasks before telling listeners, and
                    // reports the pause flag as false.
                    JCLog.info("JCAgent", "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckInOk");
                    mOperatorState = 3;
                    mPause = false;
                    startKeepAliveTimer();
                    startQueryWaitCount();
                    notifyCheckIn(true,mPause,notify.callCenterNotify.checkinOk.opOnlineTime,notify.callCenterNotify.checkinOk.opBreakTime,
                            notify.callCenterNotify.checkinOk.opCallTimes,false);
                    break;
                case 6:
                    JCLog.info("JCAgent", "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckInFail");
                    mOperatorState = 0;
                    notifyCheckIn(false,false,-1,-1,-1,false);
                    break;
                case 7:
                    JCLog.info("JCAgent", "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckOutOk");
                    notifyCheckOut(true,0,false);
                    break;
                case 8:
                    JCLog.info("JCAgent", "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckOutFail");
                    // Error 1 is treated as a completed check-out (reason 1, with a local reset).
                    // Any other error reports failure and leaves mOperatorState at 2.
                    if(notify.callCenterNotify.checkOutFail.error == 1){
                        notifyCheckOut(true,1,false);
                    } else {
                        notifyCheckOut(false,0,false);
                    }
                    break;
                case 9:
                    // A cookie matching neither pending apply is ignored.
                    if(notify.cookie == mBreakCookie){
                        JCLog.info("JCAgent", "Apply Break Ok Cookie:%d",notify.cookie);
                        mPause = true;
                        notifyApply(notify.cookie,true,false);
                    }else if(notify.cookie == mResumeCookie){
                        JCLog.info("JCAgent", "Apply Resume Ok Cookie:%d",notify.cookie);
                        mPause = false;
                        notifyApply(notify.cookie,true,false);
                    }
                    break;
                case 10:
                    if(notify.cookie == mBreakCookie){
                        JCLog.info("JCAgent", "Apply Break Fail Cookie:%d",notify.cookie);
                        notifyApply(notify.cookie,false,false);
                    }else if(notify.cookie == mResumeCookie){
                        JCLog.info("JCAgent", "Apply Resume Fail Cookie:%d",notify.cookie);
                        notifyApply(notify.cookie,false,false);
                    }
                    break;
                case 11:
                    mKeepAliveFailCount = 0;
                    break;
                // Example: three failures keep the agent checked in. A fourth failure with no
                // success in between makes the count 4 and checks out with reason 2, which sets
                // the state to 0, so further failures change nothing while the agent is not
                // checked in.
                case 12:
                    ++mKeepAliveFailCount;
                    if (mKeepAliveFailCount > 3) { // 保活失败超过三次.
                        JCLog.error("JCAgent", "JCCallCenterNotifyType.JCCallCenterNotifyTypeKeepAliveFail _keepAliveFailCount > 3");
                        if (mOperatorState == 3) {
                            notifyCheckOut(true, 2,false);
                        }
                    }
                    break;
                case 13:
                    JCLog.info("JCAgent", "JCCallCenterNotifyTypeTransferOk Cookie:%d" ,notify.cookie);
                    notifyTransferResult(notify.cookie,true,false);
                    break;
                case 14:
                    JCLog.info("JCAgent", "JCCallCenterNotifyTypeTransferFaill Cookie:%d" ,notify.cookie);
                    notifyTransferResult(notify.cookie,false,false);
                    break;
                case 15:
                    JCLog.info("JCAgent", "JCCallCenterNotifyTypeUrgentApplyResult Cookie:%d" ,notify.cookie);
                    notifyUrgentResponseResult(notify.callCenterNotify.urgentApplyResult.succ,notify.cookie,false);
                    break;
                case 17:
                    JCNotify.CallCenter.UrgentRequestRecive request = notify.callCenterNotify.urgentRequestRecive;
                    notifyUrgentRequestRecv(request.serialNumber,request.caller,false);
                    break;
                case 18:
                    List<String> userList = new ArrayList<String>();
                    // Collects each available agent's stuffId; the success flag is passed on as
                    // received.
                    for(JCNotify.CallCenter.JCCallCenterOPPartp partp : notify.callCenterNotify.queryAvaliableOpsResult.partps){
                        userList.add(partp.stuffId);
                    }
                    notifyQueryAvailableAgentsListResult(notify.cookie,notify.callCenterNotify.queryAvaliableOpsResult.succ,userList,false);
                    break;
                case 20:
                    JCNotify.CallCenter.JCCallCenterGetAllGroups allGroups = notify.callCenterNotify.getAllGroups;
                    if(allGroups.succ){
                        // A group entry that is not a JSON object is skipped, and missing fields
                        // become empty strings via optString. A null array yields an empty list
                        // reported as success.
                        JSONArray groups = allGroups.groups;
                        List<JCCallCenterItem.JCCallCenterGroupItem> queues = new ArrayList<JCCallCenterItem.JCCallCenterGroupItem>();
                        if (groups != null){
                            for (int i = 0; i < groups.length(); i++) {
                                try {
                                    JSONObject queueJsonObject = groups.getJSONObject(i);
                                    JCCallCenterItem.JCCallCenterGroupItem queueItem = new JCCallCenterItem.JCCallCenterGroupItem();
                                    queueItem.callNumber = queueJsonObject.optString("teleNum");
                                    queueItem.groupName = queueJsonObject.optString("group");
                                    queueItem.memo = queueJsonObject.optString("memo");
                                    queues.add(queueItem);
                                } catch (JSONException tr) {
                                    tr.printStackTrace();
                                }
                            }
                        }
                        notifyCallCenterAllGroups(true,queues,false);
                    } else {
                        notifyCallCenterAllGroups(false,null,false);
                    }
                    break;
                case 21:
                    // Stored so that getCallerWaitTime returns the latest value.
                    mCallerWaitTime = notify.callCenterNotify.callerWaitTimeReceived.time;
                    notifyCallerWaitTimeNotify(mCallerWaitTime);
                    break;
                default:
                    break;
            }
        }else if(notify.type == 1){
            switch (notify.confNotify.type){
                case 4:
                    JCLog.info("JCAgent", "JCConfNotifyType.QueryOk");
                    // A reply to the answer query joins the conference with the returned URI and
                    // flag 64. mAnswer marks that the join has started, and onJoin sets the final
                    // state; a failed joinEx resets with reason 100.
                    if (notify.cookie == mCurAnswerQueryCookie) {
                        JCLog.info("JCAgent", "JoinEx");
                        if (mMediaChannel.joinEx(notify.confNotify.queryOk.confUri, 64)) {
                            mAnswer = true;
                        } else {
                            JCLog.info("JCAgent", "JoinEx.Call Function Failed");
                            resetAll(100, "JCAgentImpl.notify.CONF_QUERY_OK" ,false);
                        }
                    } else if (notify.cookie == mCurDeclineQueryCookie) {
                        JCLog.info("JCAgent", "Decline");
                        JCParam.ConfDecline param = new JCParam.ConfDecline();
                        param.confUri = notify.confNotify.queryOk.confUri;
                        param.userUri = mIncomingUserUri;
                        param.reason = "Decline";
                        MtcEngine.getInstance().confDecline(param);
                        JCParam.ApplyParam applyParam = new JCParam.ApplyParam();
                        applyParam.type = 1;
                        MtcEngine.getInstance().callCenterApply(applyParam);
                        resetAll(1, "Decline" ,false);
                    }
                    break;
                case 5:
                    // Only a failed answer query resets; a failed decline query leaves the invite
                    // pending.
                    if (notify.cookie == mCurAnswerQueryCookie) {
                        JCLog.error("JCAgent", "Answer Query Failed");
                        resetAll(100, "JCAgentImpl.notify.CONF_QUERY_FAIL" ,false);
                    }
                    break;
                case 10:
                    // A conference error resets with reason 100 whatever the call state.
                    resetAll(100, "JCAgentImpl.notify.CONF_ERROR_EVENT" ,false);
                    break;
                case 18:
                    JCLog.info("JCAgent", "JCConfNotifyType.InviteReceived");
                    // A new invite is ignored while ringing or in a call, and the return exits
                    // onNotify directly.
                    if (mCallState != 0) {
                        JCLog.info("JCAgent", "JCConfNotifyType.InviteReceived Is In Call");
                        return;
                    }
                    // Otherwise the agent sends apply type 0 and stores the invite data that
                    // queryConf, transferCall and the in-call requests rely on. It then sends
                    // listeners event 0 with a participant built from the inviter.
                    JCParam.ApplyParam inviteParam = new JCParam.ApplyParam();
                    inviteParam.type = 0;
                    MtcEngine.getInstance().callCenterApply(inviteParam);
                    mCallState = 1;
                    mIncomingConfUri = notify.confNotify.inviteReceived.confUri;
                    mIncomingConfNumber = notify.confNotify.inviteReceived.confNum;
                    mSerialNumber = notify.confNotify.inviteReceived.serialNumber;
                    mIncomingConfJsmId = notify.confNotify.inviteReceived.jsmId;
                    mExtraStr = notify.confNotify.inviteReceived.extraStr;
                    mIncomingUserUri = notify.confNotify.inviteReceived.inviter.uri;
                    JCMediaChannelParticipant inviter = new JCMediaChannelParticipant();
                    inviter.setDisplayName(notify.confNotify.inviteReceived.inviter.displayName);
                    inviter.setUserId(notify.confNotify.inviteReceived.inviter.userId);
                    inviter.setRole(notify.confNotify.inviteReceived.inviter.role);
                    notifyCallStateChanged(0,inviter, 0,false);
                    break;
                case 19:
                    JCLog.info("JCAgent", "JCConfNotifyType.InviteCancel");
                    // Only a cancel for the pending invite's jsm id is handled. The response
                    // carries mAnswer: when the call is already answered it continues, otherwise
                    // the call resets with reason 4 and apply type 1 is sent.
                    if (TextUtils.equals(mIncomingConfJsmId, notify.confNotify.inviteCancelReceived.jsmId)) {
                        MtcCc.Mtc_CcResponseCancelInvite(0, notify.confNotify.inviteCancelReceived.jsmId, mAnswer, null);
                        if (mAnswer) {
                            JCLog.info("JCAgent", "JCConfNotifyType.InviteCancel Answer:True");
                        } else {
                            JCLog.info("JCAgent", "JCConfNotifyType.InviteCancel Answer:False");
                            resetAll(4, "JCAgentImpl.notify.CONF_INVITE_CANCEL" ,false);
                            JCParam.ApplyParam cancelParam = new JCParam.ApplyParam();
                            cancelParam.type = 1;
                            MtcEngine.getInstance().callCenterApply(cancelParam);
                        }
                    } else {
                        JCLog.error("JCAgent", "JCConfNotifyType.InviteCancel _incomingJsmId Not Equle");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only participants with role bit 0x40 are handled. Video from such a participant is requested
     * at mRequestSize unless it is self, and listeners hear of each such join, self included.
     */
    @Override
    public void onParticipantJoin(JCMediaChannelParticipant participant, JCMediaChannel channel) {
        if ((participant.getRole() & 0x40) != 0) {
            if (!TextUtils.equals(participant.getUserId(), mClient.getUserId())) {
                if (!participant.isVideo()) {
                    JCLog.info("JCAgent", "OnParticipantJoin.Participant No Video UserId:%s", participant.getUserId());
                }
                mMediaChannel.requestVideo(participant, mRequestSize);
            }
            notifyNewMemberJoin(participant,false);
        }
    }

    /**
     * The guest (bit 0x80) leaving ends the call: the agent leaves and resets with reason 2. Bit
     * 0x80 is tested first, so a participant with both bits counts as the guest.
     */
    @Override
    public void onParticipantLeft(JCMediaChannelParticipant participant, int reason, JCMediaChannel channel) {
        if ((participant.getRole() & 0x80) != 0) {
            JCLog.info("JCAgent", "OnParticipantLeft.Agent Leaved :"+reason);
            mMediaChannel.leave();
            resetAll(2,"JCAgentImpl.onParticipantLeft",false);
        } else if ((participant.getRole() & 0x40) != 0) {
            notifyMemberLeave(participant,false);
        }
    }

    @Override
    public void onParticipantUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam changeParam, JCMediaChannel channel) {
        notifyMemberUpdate(participant,changeParam,false);
    }

    /**
     * Acts only on an immediate stop, with the same apply choice, cookie handling and reset as
     * onLeave.
     */
    @Override
    public void onStop(boolean immediately, int reason, JCMediaChannel channel) {
        JCLog.info("JCAgent","OnStop.Reason:"+reason);
        if(immediately){
            JCParam.ApplyParam param = new JCParam.ApplyParam();

            if(mTermState != 0){
                param.type = 3;
            }else {
                param.type = 4;
            }
            JCResult result = MtcEngine.getInstance().callCenterApply(param);
            if(result.succ && mTermState == 0){
                mBreakCookie = result.cookie;
            }
            resetAll(converTermReason(reason),"JCAgentImpl.OnStop",false);
        }
    }

    /**
     * The groups arrive later in notify type 20. Only a failed send is reported here,
     * synchronously, with a null list.
     */
    @Override
    public boolean queryAllGroups() {
        JCLog.info("JCAgent","QueryAllGroups");
        JCResult result = MtcEngine.getInstance().callCenterQueryAllGroups();
        if(!result.succ){
            notifyCallCenterAllGroups(false,null,true);
        }
        return  result.succ;
    }

    /**
     * The list arrives later in notify type 18 under the returned cookie; a failed send is
     * reported at once with a null list.
     */
    @Override
    public int queryAvailableAgents(String groupId) {
        JCLog.info("JCAgent","QueryAvailableAgents.GroupId:%s",groupId);
        JCParam.QueryAgentsParam param = new JCParam.QueryAgentsParam();
        param.groupId = groupId;
        JCResult result = MtcEngine.getInstance().callCenterQueryAvailableOps(param);
        if (result.succ){
            JCLog.info("JCAgent","QueryAvailableAgents.Succ.Cookie:"+result.cookie);
        }else {
            JCLog.error("JCAgent","QueryAvailableAgents.Call Function Failed");
            notifyQueryAvailableAgentsListResult(result.cookie,false,null,true);
        }
        return result.cookie;
    }

    /**
     * Shared by answer() (answer true) and by term() while ringing (answer false). It needs a
     * pending invite and an idle channel (state 0). The cookie goes into the answer or decline
     * slot, so conf notify 4 knows which path to take.
     */
    public boolean queryConf(boolean answer) {
        JCLog.info("JCAgent", "QueryConf.Answer:%b", answer);
        if (TextUtils.isEmpty(mIncomingConfUri)) {
            JCLog.error("JCAgent", "QueryConf.No Incoming");
            return false;
        }
        if (mMediaChannel.getState() != 0) {
            JCLog.error("JCAgent", "QueryConf.In Call");
            return false;
        }
        JCResult result = MtcEngine.getInstance().callcenterQueryConf(mIncomingConfNumber);
        if (result.succ) {
            if(answer) {
                mCurAnswerQueryCookie = result.cookie;
            } else {
                mCurDeclineQueryCookie = result.cookie;
            }
            JCLog.info("JCAgent", "QueryConf.Succeed.Cookie:%d",result.cookie);
        } else {
            JCLog.error("JCAgent", "QueryConf.Call Function Failed");
        }
        return result.succ;
    }

    @Override
    protected void removeCallback(JCAgentCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Uses the caller's size, not mRequestSize.
     */
    @Override
    public boolean requestVideo(JCMediaChannelParticipant participant, int requestSize) {
        JCLog.info("JCAgent", "RequestVideo.Participant:%s.PictureSize:%d", participant.getUserId(), requestSize);
        return mMediaChannel.requestVideo(participant, requestSize);
    }

    /**
     * The outcome arrives as notify 15 with the returned cookie; a failed send is reported to
     * listeners at once.
     */
    @Override
    public int responseUrgent(String serialNumber, String caller, boolean accept) {
        JCLog.info("JCAgent", "ResponseUrgent.SerialNumber:%s.CallerNumber:%s.Agree:%b", serialNumber, caller, accept);
        JCParam.ApplyUrgentParam param = new JCParam.ApplyUrgentParam();
        param.serialNumber = serialNumber;
        param.callerNumber = caller;
        param.agree = accept;
        JCResult result = MtcEngine.getInstance().callCenterApplyUrgent(param);
        if (result.succ) {
            JCLog.info("JCAgent", "ResponseUrgent.Succ.Cookie:%d",result.cookie);
        } else {
            JCLog.info("JCAgent", "ResponseUrgent.Faile");
            notifyUrgentResponseResult(false,result.cookie,true);
        }
        return result.cookie;
    }

    /**
     * Passes a null userId to the three-argument form, which applies the same in-call check.
     */
    @Override
    public boolean sendMessage(String type, String content) {
        return sendMessage(type,content,null);
    }

    @Override
    public boolean setRatio(float ratio) {
        JCLog.info("JCAgent","SetRatio.Ratio:%f",ratio);
        return mMediaChannel.setRatio(ratio);
    }

    /**
     * Affects only later requests; streams already requested are not requested again.
     */
    @Override
    public void setRequestSize(int requestSize) {
        mRequestSize = requestSize;
    }

    @Override
    public boolean setScreenMode(JCMediaChannel.JCConfMergeModeParam param) {
        JCLog.info("JCAgent", "SetScreenMode.MergeModeParam:%s ", param.toString());
        return mMediaChannel.setScreenMode(param);
    }

    /**
     * Read when the channel is left or stopped, to choose apply type 3 or 4.
     */
    @Override
    public void setTermState(int term) {
        mTermState = term;
    }

    /*查询排队队列*/
    void startQueryWaitCount() {
        // Resets mWaitCount so that the next count is reported. The timer and its task are created
        // only when none exists, and the poll then runs at once and every 5000 ms after that. Each
        // tick queries only while checked in.
        mWaitCount = -1;
        if (mQueryTimer == null) {
            mQueryTimer = new Timer();
            mQueryTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mOperatorState == 3) {
                        MtcEngine.getInstance().callCenterQueryWaitCount();
                    }
                }
            };
        }
        mQueryTimer.schedule(mQueryTimerTask, 0, 5000);
    }

    /**
     * Cancelling discards the timer, so the next start builds a new timer and task.
     */
    void stopQueryWaitCount() {
        if (mQueryTimer != null) {
            mQueryTimer.cancel();
            mQueryTimer = null;
            mQueryTimerTask = null;
        }
    }

    /**
     * How the call ends depends on mCallState. State 0 fails. State 1 declines through
     * queryConf(false). State 2 stops the uploads and device audio and leaves the channel. The
     * state itself is reset later, when onLeave or onStop reports. Any other value returns false.
     */
    @Override
    public boolean term() {
        JCLog.info("JCAgent","Term");
        switch (mCallState) {
            case 0:
                JCLog.error("JCAgent", "Term.Not In Call.State:%d",mCallState);
                return false;
            case 1:
                return queryConf(false);
            case 2:
                enableVideo(false);
                enableAudio(false);
                mMediaDevice.stopAudio();
                return mMediaChannel.leave();
        }
        return false;
    }

    /**
     * Requires an active call and identifies it by the invite's jsm id. Returns -1 when not in a
     * call, otherwise the cookie that notify 13 or 14 reports against.
     */
    @Override
    public int transferCall(int type, String userId) {
        JCLog.info("JCAgent","TransferCall.Type:%d.Id:%s",type, userId);
        if(mCallState!=2){
            JCLog.error("JCAgent", "TransferCall.Not In Call");
            return -1;
        }
        JCParam.TransferParam param = new JCParam.TransferParam();
        param.jsmId = mIncomingConfJsmId;
        param.toUserId = userId;
        param.type = type;
        JCResult result = MtcEngine.getInstance().callCenterTransfer(param);
        if(result.succ) {
            JCLog.info("JCAgent", "TransferCall.Succ.Cookie:" + result.cookie);
        }else {
            JCLog.error("JCAgent", "TransferCall.Call Function Failed");
            notifyTransferResult(result.cookie,false,true);
        }
        return result.cookie;
    }

    /**
     * Sends only while mCallState is 2.
     */
    @Override
    public boolean sendMessage(String type, String content, String userId) {
        JCLog.info("JCAgent","SendMessage.Type:%s.Content:%s.ToUserId:%s",type,content, userId);
        if(mCallState != 2) {
            JCLog.error("JCAgent", "SendMessage.Not In Call");
            return false;
        }
        return mMediaChannel.sendMessage(type, content, userId);
    }

    /**
     * Checks in without the busy flag.
     */
    @Override
    public boolean checkin(String userId, int role) {
        return checkin(userId, role, false);
    }

    /**
     * Checks in as the logged-in client's user.
     */
    @Override
    public boolean checkin(int role) {
        return checkin(mClient.getUserId(),role);
    }

    /**
     * Maps channel end reasons to the reasons given to resetAll and listeners: 1 to 6, 4 to 2, 5
     * to 3, 6 to 1, and anything else to 100. Example: channel reason 4 ends the call with reason
     * 2.
     */
    private int converTermReason(int reason){
        switch (reason){
            case 1:
                return 6;
            case 4:
                return 2;
            case 5:
                return 3;
            case 6:
                return 1;
        }
        return 100;
    }

    @Override
    public void onQuery(final int cookie, final boolean result, final int ver, final JCMediaChannelQueryInfo queryInfo, final JCMediaChannel mediaChannel) {
    }

    @Override
    public void onMediaChannelStateChange(int nOldState, int nNewState, JCMediaChannel mediaChannel) {

    }

    @Override
    public void onInviteSipUserResult(int nJcOpCookie, boolean nSucceed, int nReason, JCMediaChannel mediaChannel) {

    }

    @Override
    public void onGenerateRoomIdResult(boolean nSucceed, int nCcOpErrCode, String pcRoomId) {

    }
}
