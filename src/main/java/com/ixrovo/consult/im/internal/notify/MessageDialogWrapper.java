/*
 * Opens a callback dialog activity through an implicit intent, unless the registered callback
 * message filter rejects the message. The filter check runs on the RxJava io scheduler, and the
 * activity launch runs on the Android main thread.
 */
package com.ixrovo.consult.im.internal.notify;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.consult.im.notify.CallbackMessageFilterProviders;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.im.core.xmpp.util.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class MessageDialogWrapper {
    public static final String IM_CALLBACK_DIALOG = ".IM_CALLBACK_DIALOG";

    public static void showMessageDialog(final Context context, final String action, NotifyMessageContext notifyRequestContext) {
        // The filter lambda keeps the item only when the provider's filter returns false, so true
        // from the provider suppresses the dialog. An error in the pipeline still shows the
        // dialog, because both subscribe callbacks call doShowMessageDialog.
        Observable.just(notifyRequestContext)
                .filter(response -> !CallbackMessageFilterProviders.INSTANCE.provider()
                        .filter(response))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> doShowMessageDialog(context, action),
                        error -> doShowMessageDialog(context, action));
    }

    public static void doShowMessageDialog(Context context, String name) {
        Intent intent = new Intent();
        // The action is the app's package name followed by .IM_CALLBACK_DIALOG, so only an
        // activity declared with that full action will match.
        intent.setAction(SystemUtils.getPackageName(context) + IM_CALLBACK_DIALOG);
        // Starting an activity from a context that is not an Activity throws on Android unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action argument of showMessageDialog ends up here, under the "extra_scheme" key.
        intent.putExtra("extra_scheme", name);
        context.startActivity(intent);
    }
}
