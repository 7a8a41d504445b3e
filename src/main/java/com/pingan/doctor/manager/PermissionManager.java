/*
 * Holds one task per permission kind, built once in the constructor, and a queue of the tasks
 * still to ask for. requestPermission fills the queue with the tasks for the requested types whose
 * permission is missing, then asks for the first. Each onOnePermissionHandled either ends the
 * request on a refusal, or drops the head and asks for the next. An empty queue reports success
 * with the request code. The state-changing public methods are synchronized on the single shared
 * instance.
 */
package com.pingan.doctor.manager;

import android.content.Context;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.doctor.abs.AbsPermissionTask;
import com.pingan.doctor.delegate.PermissionDelegateActivity;
import com.pingan.doctor.entities.main.PermissionData;
import com.pingan.doctor.interf.IPermissionTaskManager;
import com.pingan.doctor.task.CallPhonePermissionTask;
import com.pingan.doctor.task.CameraPermissionTask;
import com.pingan.doctor.task.FloatWindowPermissionTask;
import com.pingan.doctor.task.InstallApkPermissionTask;
import com.pingan.doctor.task.ReadPhoneStateTask;
import com.pingan.doctor.task.RecordAudioTask;
import com.pingan.doctor.task.SendSmsPermissionTask;
import com.pingan.doctor.task.StoragePermissionTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs one permission request at a time: the permission types of a PermissionData are checked
 * in order, those not yet held are asked for one by one through the screen's permission
 * delegate, and the listener hears once all are granted or as soon as one is refused.
 */
public class PermissionManager implements IPermissionTaskManager {

    public interface Listener {
        void onAllPermissionsGranted(int requestCode);

        void onPermissionDenied();
    }

    private static final PermissionManager sInstance = new PermissionManager();

    private final List<AbsPermissionTask> mTaskList = new ArrayList<>();
    /**
     * The head is the task being asked for right now; it stays at the head until its answer
     * arrives.
     */
    private final LinkedList<AbsPermissionTask> mPendingTasks = new LinkedList<>();
    private PermissionData mData;
    private Listener mListener;

    private PermissionManager() {
        mTaskList.add(new StoragePermissionTask(this));
        mTaskList.add(new ReadPhoneStateTask(this));
        mTaskList.add(new CameraPermissionTask(this));
        mTaskList.add(new RecordAudioTask(this));
        mTaskList.add(new CallPhonePermissionTask(this));
        mTaskList.add(new SendSmsPermissionTask(this));
        mTaskList.add(new InstallApkPermissionTask(this));
        mTaskList.add(new FloatWindowPermissionTask(this));
    }

    public static PermissionManager get() {
        return sInstance;
    }

    @Override
    public Context getAppContext() {
        return BSBaseApplication.getAppContext();
    }

    /**
     * A new request replaces one still running.
     */
    public synchronized void requestPermission(PermissionData data, Listener listener) {
        mData = data;
        mListener = listener;
        mPendingTasks.clear();
        Context context = getAppContext();
        // Types already granted, or with no task, never enter the queue. For example, storage and
        // camera requested while storage is held leave only the camera task, so the delegate is
        // asked once.
        for (Integer permission : data.getPermissionList()) {
            AbsPermissionTask task = getTask(permission);
            if (task != null && !task.hasPermission(context)) {
                mPendingTasks.add(task);
            }
        }
        // With nothing queued, this reports success at once, inside this same call.
        requestNext();
    }

    /**
     * Called by the permission delegate when the current permission was granted or refused.
     */
    public synchronized void onOnePermissionHandled(boolean granted) {
        // A null listener means no request is running, because it already succeeded or was
        // refused, so any answer is ignored.
        if (mListener == null) {
            return;
        }
        // A refusal ends the whole request. The queue is emptied and the listener cleared before
        // it is called, so any later answer finds mListener null and does nothing.
        if (!granted) {
            Listener listener = mListener;
            mPendingTasks.clear();
            mListener = null;
            listener.onPermissionDenied();
            return;
        }
        // On a grant the head task is done; the guard keeps removeFirst from throwing on an empty
        // queue.
        if (!mPendingTasks.isEmpty()) {
            mPendingTasks.removeFirst();
        }
        requestNext();
    }

    public synchronized boolean isStartSettingAndFinish() {
        // Gives false when no request has been made yet.
        return mData != null && mData.isStartSettingAndFinish();
    }

    /**
     * The text telling why the permission of this type is needed.
     */
    public String getToast(int permission) {
        AbsPermissionTask task = getTask(permission);
        return task == null ? "" : task.getDescription();
    }

    private void requestNext() {
        if (mPendingTasks.isEmpty()) {
            // mListener is cleared before the call so one request reports success once; mData is
            // kept, and isStartSettingAndFinish still reads it.
            Listener listener = mListener;
            // mData is always set here: requestPermission sets it, and onOnePermissionHandled only
            // reaches this with a listener, which only requestPermission sets.
            int requestCode = mData.getRequestCode();
            mListener = null;
            if (listener != null) {
                listener.onAllPermissionsGranted(requestCode);
            }
            return;
        }
        // The head is asked for but not removed; it is removed only when its grant comes back.
        AbsPermissionTask task = mPendingTasks.getFirst();
        PermissionDelegateActivity delegate = mData.getPermissionDelegateActivity();
        delegate.requestPermissions(task.getPermission(), task.getPermissionArray());
    }

    /**
     * The first task in constructor order whose canHandle accepts the type wins. An unknown type
     * gives null, which requestPermission skips and getToast turns into an empty text.
     */
    private AbsPermissionTask getTask(int permission) {
        for (AbsPermissionTask task : mTaskList) {
            if (task.canHandle(permission)) {
                return task;
            }
        }
        return null;
    }
}
