/*
 * Keeps patient records available through three tiers: an in-memory map, the local patient table
 * reached through PatientImpl, and network requests made through DataNetManager. get tries the
 * cache, then the table. When both miss, get starts an asynchronous fetch and returns, for now, an
 * entity built from the locally stored IM user if one exists. Every fetched or reset record goes
 * through updateDBPatient, which inserts or updates the row and refreshes the cache;
 * single-patient fetches are then passed to registered listeners. One shared instance is built
 * lazily from the application context, and destroy clears the cache and drops it so the next
 * getInstance builds a fresh one.
 */
package com.pingan.doctor.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend_ArrayResp;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.manager.IPatient;
import com.pingan.doctor.db.manager.impl.PatientImpl;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.utils.PLog;
import com.pingan.im.core.model.ImUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientManager {
    private static PatientManager mInstance = null;
    private Context mAppContext;
    /**
     * Weak references keep registration from holding listeners in memory; entries whose referent
     * was collected stay in the list and are skipped at dispatch.
     */
    private List<WeakReference<Listener>> mReferenceList;
    private Cache mCache;

    private PatientManager(Context context) {
        mReferenceList = new ArrayList<>();
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity.
        mAppContext = context.getApplicationContext();
        mCache = new Cache();
    }

    public void addListener(Listener listener) {
        // Duplicates are not checked: adding the same listener twice gives two entries and two
        // callbacks per fetch.
        mReferenceList.add(new WeakReference<Listener>(listener));
    }

    public void removeListener(Listener listener) {
        // Walking from the end means removing index i never shifts an entry that has not been
        // checked yet, so every entry matching by identity is removed.
        for (int i = mReferenceList.size() - 1; i >= 0; i--) {
            if (mReferenceList.get(i).get() == listener) mReferenceList.remove(i);
        }
    }

    public static PatientManager getInstance() {
        if (mInstance == null) {
            // Creation is lazy, using the application context, when no instance exists yet.
            init(PriDocApplication.getAppContext());
            if (mInstance == null) {
                throw new NullPointerException("You must initJp init method first");
            }
        }
        return mInstance;
    }

    public static void init(Context context) {
        // Each call replaces the instance, discarding the previous cache and listener list.
        mInstance = new PatientManager(context);
    }

    /**
     * Refreshes star flags: on success it first marks every stored patient unstarred, then writes
     * back each friend the server returns; on error the stored flags are left as they were.
     */
    public void doGetMessageFriendWithStarTag() {

        DataNetManager.doGetMessageFriendWithStarFlag(mAppContext, new OnResponseListener<Api_DOCPLATFORM_MessageFriend_ArrayResp>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_MessageFriend_ArrayResp result) {
                PatientImpl patientImpl = new PatientImpl();
                List<PatientEntity> patientEntityList = patientImpl.listAll();
                if (patientEntityList != null) {
                    for (PatientEntity patientEntity : patientEntityList) {
                        // Resetting every row first means patients missing from the server list
                        // end up unstarred, since only returned friends are written back
                        // afterwards.
                        patientEntity.is_star = false;
                        updateDBPatient(patientEntity);
                    }
                }

                // An invalid response returns after the reset, leaving every stored patient
                // unstarred.
                if (Const.isInvalid(result)) {
                    return;
                }

                if (!Const.isInvalid(result.value)) {
                    for (Api_DOCPLATFORM_MessageFriend messageFriend : result.value) {
                        PatientEntity patientEntity = new PatientEntity().from(messageFriend);
                        updateDBPatient(patientEntity);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                PLog.i("PatientManager", "do get message friend with star tag error = " + errorMessage);
            }
        });


    }


    public PatientEntity get(long uid) {
        return get(uid, "1004");
    }

    /**
     * Cache, then table, then a background sync; a result found in either of the first two is
     * re-cached under the given uid and domain.
     */
    public PatientEntity get(long uid, String uDomain) {
        PatientEntity pe = mCache.get(uid, uDomain);
        // Cache.get already falls back to the table by uid, so this lookup repeats the same query
        // when the cache missed.
        if (Const.isInvalid(pe)) {
            IPatient<PatientEntity> peDb = new PatientImpl();
            pe = peDb.getPatient(uid);
        }
        if (Const.isInvalid(pe)) {
            // The sync is asynchronous; its result arrives later through listeners, so this call
            // can only return a placeholder or nothing.
            syncPatientInfoBy(uid);

            PatientEntity tempPe = new PatientEntity();
            // The placeholder built from the IM user is not cached, so each later get for this uid
            // repeats the sync until a real record is stored.
            ImUser imUser = ObjectMapper.objectToObjectFormat(RoomDatabase.getImUserDaoFact().getLocalImUser(uid), ImUser.class);
            if (imUser != null) {
                pe = tempPe.from(imUser);
                Log.i("PatientManager", "name of im user = " + pe.getUserName());
            }

        } else {
            // The key uses the uDomain passed in, not the entity's own udomain field.
            mCache.put(uid, uDomain, pe);
        }
        return pe;
    }

    public void onLowMemory() {
        clear();
    }

    public void clear() {
        mCache.clear();
    }

    public void syncPatientInfoBy(long patientId) {
        // Ids of zero or less send no request, and request errors are ignored.
        if (patientId > 0) {
            DataNetManager.doGetMessageFriendByUserId(mAppContext, patientId, new OnResponseListener<Api_DOCPLATFORM_MessageFriend>() {
                @Override
                public void onComplete(Api_DOCPLATFORM_MessageFriend result) {
                    if (result != null) {
                        PatientEntity pe = new PatientEntity().from(result);
                        Log.i("PatientManager", "name of sync patient info = " + pe.getUserName());
                        // Saving before notifying lets a listener that calls get see the new row.
                        updateDBPatient(pe);
                        onGetMessageFriendReceived(pe);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
    }

    private void onGetMessageFriendReceived(PatientEntity patientEntity) {
        for (int i = 0; i < mReferenceList.size(); i++) {
            Listener listener = mReferenceList.get(i).get();
            if (Const.isInvalid(listener)) continue;
            listener.onGetMessageFriendReceived(patientEntity);
        }
    }

    /**
     * Upserts keyed by uid: copying the existing row's id makes update target that row instead of
     * inserting a second one for the same patient. The cache is refreshed under the entity's own
     * udomain, so nothing is cached when uid is 0 or udomain is empty.
     */
    public void updateDBPatient(PatientEntity pe) {
        IPatient<PatientEntity> peDb = new PatientImpl();
        PatientEntity tmp = peDb.getPatient(pe.uid);
        if (tmp == null) {
            peDb.add(pe);
        } else {
            pe.id = tmp.id;
            peDb.update(pe);
        }
        mCache.put(pe.uid, pe.udomain, pe);
    }

    /**
     * Map keyed by the uid and domain joined as one string, with no separator.
     */
    private static class Cache {
        Map<String, PatientEntity> cacheMap = new HashMap<>();

        public PatientEntity get(long uid, String uDomain) {
            // On a miss it reads the table by uid alone, ignoring the domain, and stores the hit
            // under the same rule as put.
            PatientEntity pe = cacheMap.get(createKey(uid, uDomain));
            if (pe == null) {
                IPatient<PatientEntity> peDb = new PatientImpl();
                pe = peDb.getPatient(uid);
                if (pe != null && uid != 0 && !TextUtils.isEmpty(uDomain)) {
                    cacheMap.put(createKey(uid, uDomain), pe);
                }
            }
            return pe;
        }

        public void clear() {
            cacheMap.clear();
        }

        public void put(long uid, String uDomain, PatientEntity patient) {
            if (patient != null && uid != 0 && !TextUtils.isEmpty(uDomain)) {
                cacheMap.put(createKey(uid, uDomain), patient);
            }
        }

        private String createKey(long uid, String uDomain) {
            // For example, uid 42 with domain "1004" gives the key "421004".
            return uid + uDomain;
        }
    }

    public void destroy() {
        clear();
        // Clearing the static reference makes the next getInstance build a new manager with no
        // listeners.
        mInstance = null;
    }

    public interface Listener {
        void onGetMessageFriendReceived(PatientEntity patientEntity);
    }
}
