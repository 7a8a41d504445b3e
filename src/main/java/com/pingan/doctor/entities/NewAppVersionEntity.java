/*
 * Models an available app update for the upgrade dialog. copyFrom fills it from an upgrade
 * response. series writes it to JSON and deseries reads it back. It also supplies the dialog
 * title, button text, dismiss option and a versioned APK file name.
 */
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
     * Starts true unless the one-argument constructor sets it, and copyFrom never changes it.
     */
    public boolean silent = true;

    public NewAppVersionEntity() {
    }

    public NewAppVersionEntity(boolean silent) {
        this.silent = silent;
    }

    /**
     * A null argument leaves every field unchanged. Otherwise six fields are overwritten, while
     * updateTime and silent keep their values.
     */
    public void copyFrom(Api_SNATCH_AppUpgradeInfo upgradeInfo) {

        if (upgradeInfo != null) {
            versionCode = upgradeInfo.version;
            versionName = upgradeInfo.versionName;
            url = upgradeInfo.downloadUrl;
            md5 = upgradeInfo.installationPackageMd5;
            forceUpdate = upgradeInfo.forceUpgrade;
            updates = upgradeInfo.desc;
        }
    }

    /**
     * Parses JSON, such as the output of series, back into an entity.
     */
    public static NewAppVersionEntity deseries(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, NewAppVersionEntity.class);
    }

    /**
     * Null fields are written as JSON nulls rather than dropped, and the output is pretty-printed.
     */
    public String series() {
        GsonBuilder builder = new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting();
        Gson gson = builder.create();
        return gson.toJson(this);

    }
    /**
     * 升级弹窗的标题：新版本号和更新内容
     */
    public String getTitle() {
        // With versionName 2.1 and no updates, the title is the prefix followed by 2.1. When
        // updates has text, a newline and that text follow.
        return updates == null || updates.isEmpty() ? "发现新版本 " + versionName : "发现新版本 " + versionName + "\n" + updates;
    }

    /**
     * 升级按钮的文字
     */
    public String getButton() {
        return "立即更新";
    }

    /**
     * "暂不更新"按钮：强制升级时不显示
     */
    public NotNow getNotNow() {
        // A forced update sets show to false, which hides the dismiss button.
        return new NotNow(!forceUpdate, "暂不更新");
    }

    /**
     * 安装包的文件名，带版本号，不同版本的包不会互相覆盖
     */
    public String getFileNameWithVersion() {
        // For versionCode 305 this gives doctor_305.apk.
        return "doctor_" + versionCode + ".apk";
    }

    public static class NotNow {
        public final boolean show;
        public final String title;

        NotNow(boolean show, String title) {
            this.show = show;
            this.title = title;
        }
    }
}
