/*
 * Process-wide singleton that holds the IM settings (the server endpoint model, HTTPS and public
 * flags, and a debug flag) and starts or binds RoomChatService. bindImService binds with
 * BIND_AUTO_CREATE when given a connection and otherwise starts the service, and unbindImService
 * does the reverse. Each unbind should use the same connection, or the same null, as its bind.
 * initEnv accepts a ready model or JSON text.
 */
package com.ixrovo.imcore;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.ixrovo.im.ImLog;
import com.ixrovo.imcore.model.EnvModel;
import com.ixrovo.imcore.service.RoomChatService;

import org.json.JSONException;

public class ImCoreManager {
    private static ImCoreManager mInstance;
    private EnvModel mEnvModel;
    private boolean mIsHttps;
    private boolean DEBUG = true;
    private boolean mIsPublic;

    /**
     * Creates the instance on first use. The method is synchronized, so callers that race on the
     * first call still share one instance, but the fields behind it are not guarded.
     */
    public static synchronized ImCoreManager getInstance(){
        if(mInstance == null){
            mInstance = new ImCoreManager();
        }

        return mInstance;
    }

    public void bindImService(Context context, ServiceConnection serviceConnection){
        if(context == null){
            return;
        }

        try {
            Intent intent = new Intent(context, RoomChatService.class);
            // A null connection starts the service instead of binding it, so it keeps running
            // until unbindImService is called with null, which stops it.
            if(serviceConnection != null){
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                context.startService(intent);
            }
        } catch (Exception e){
            // Failures such as a service missing from the manifest are printed and swallowed, so
            // the caller gets no signal.
            e.printStackTrace();
        }
    }

    public void unbindImService(Context context, ServiceConnection serviceConnection){
        if(context == null){
            return;
        }

        try{
            if(serviceConnection != null){
                // unbindService throws IllegalArgumentException for a connection that was never
                // bound, and the catch below absorbs it.
                context.unbindService(serviceConnection);
            } else {
                context.stopService(new Intent(context, RoomChatService.class));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean getDebuggable(){
        return DEBUG;
    }

    public void setDebuggable(boolean debuggable){
        // Keeps ImLog's logging switch in step with this flag.
        DEBUG = debuggable;
        ImLog.setDebuggable(debuggable);
    }

    public EnvModel getEnvModel() {
        return mEnvModel;
    }

    public void initEnv(EnvModel envModel) {
        this.mEnvModel = envModel;
    }

    public void initEnv(String envJson){
        // Null or empty text leaves the current model unchanged.
        if(TextUtils.isEmpty(envJson)){
            return;
        }

        try {
            // "{}" deserializes to null and clears the model, while malformed JSON throws and
            // keeps the previous model.
            mEnvModel = EnvModel.deserialize(envJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isIsHttps() {
        return mIsHttps;
    }

    public void setIsHttps(boolean isHttps) {
        this.mIsHttps = isHttps;
    }

    public boolean isIsPublic() {
        return mIsPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.mIsPublic = isPublic;
    }

    public void setEnv(boolean isHttps, boolean isPublic){
        this.mIsHttps = isHttps;
        this.mIsPublic = isPublic;
    }
}
