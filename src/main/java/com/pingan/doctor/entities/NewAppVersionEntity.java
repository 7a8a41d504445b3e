package com.pingan.doctor.entities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.io.Serializable;

@Instrumented
public class NewAppVersionEntity implements Serializable {

    private static final long serialVersionUID = -3721750081427917687L;

    public long updateTime;
    public long versionCode;
    public String versionName;
    public String url;
    public boolean forceUpdate;
    public String updates;
    public String md5;
    /**
     * Defaults to true; only the boolean constructor can set it to false.
     */
    public boolean silent = true;

    public NewAppVersionEntity() {
    }

    public NewAppVersionEntity(boolean silent) {
        this.silent = silent;
    }

    /**
     * Null input leaves all fields as they were; updateTime and silent are never touched here.
     */
    public void copyFrom(Api_SNATCH_AppUpgradeInfo ver0) {

        if (ver0 != null) {
            versionCode = ver0.version;
            versionName = ver0.versionName;
            url = ver0.downloadUrl;
            md5 = ver0.installationPackageMd5;
            forceUpdate = ver0.forceUpgrade;
            updates = ver0.desc;
        }
    }

    public static NewAppVersionEntity deseries(String jsonString) {
        Gson gson = new Gson();
        // Gson uses the no-arg constructor, so silent stays true if the JSON omits it.
        NewAppVersionEntity entity = gson.fromJson(jsonString, NewAppVersionEntity.class);
        return entity;
    }

    public String series() {
        // Nulls are written explicitly, so the output lists every field.
        GsonBuilder builder = new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting();
        Gson gson = builder.create();
        return gson.toJson(this);

    }
}
