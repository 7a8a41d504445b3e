/*
 * Describes an RN page target (plugin, module, component and launch params), either parsed from
 * JSON or assembled with RNSchemeBuilder. The String overload of deserialize parses text and
 * delegates to the JSONObject overload, which copies each non-null key into the public fields. How
 * params is converted depends on type: an empty type gives an untyped Bundle, "1" gives a typed
 * one, and any other type leaves params null. isModelValid checks the three ids;
 * isModelValidForConfig also requires enable to be "1".
 */
package com.ixrovo.reactnative.model;

import android.os.Bundle;
import android.text.TextUtils;

import framework.infra.platform.helper.CrossingBridgeNotifier;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RnSchemeModel implements Serializable {


    private static final long serialVersionUID = -5516493370834508787L;


    /**
     * Public fields are named in lower case to match the JSON keys read by deserialize.
     */
    public String pluginid;

    public String moduleid;

    public String componentname;

    public Bundle params;

    public String enable;

    public String launchmode;

    public String type;

    /**
     * Null or empty text returns null; text that is not a JSON object throws JSONException to the
     * caller.
     */
    public static RnSchemeModel deserialize(String jsonRNStr) throws JSONException {
        if (jsonRNStr == null || jsonRNStr.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonRNStr);
        return deserialize(jsonObject);
    }

    public static RnSchemeModel deserialize(JSONObject jsonObject) {
        // An empty object such as {} also yields null rather than a model with no fields set.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }
        RnSchemeModel model = new RnSchemeModel();

        // isNull is true for both absent keys and JSON null, so such fields stay null; optString
        // turns other values into text, e.g. 3 becomes "3".
        if (!jsonObject.isNull("pluginid")) {
            model.pluginid = jsonObject.optString("pluginid");
        }
        if (!jsonObject.isNull("moduleid")) {
            model.moduleid = jsonObject.optString("moduleid");
        }
        if (!jsonObject.isNull("componentname")) {
            model.componentname = jsonObject.optString("componentname");
        }
        if (!jsonObject.isNull("type")) {
            model.type = jsonObject.optString("type");
        }
        // The type must be read before params because it selects the converter; "1" matches
        // case-insensitively, and a value like "2" drops params.
        if (TextUtils.isEmpty(model.type)) {
            if (!jsonObject.isNull("params")) {
                // optString on a nested object returns its JSON text, which the converter then
                // parses into a Bundle.
                model.params = CrossingBridgeNotifier.jsonToBundle(jsonObject.optString("params"));
            }
        } else if (model.type.equalsIgnoreCase("1")) {
            if (!jsonObject.isNull("params")) {
                model.params = CrossingBridgeNotifier.jsonToTypedBundle(jsonObject.optString("params"));
            }
        }
        if (!jsonObject.isNull("enable")) {
            model.enable = jsonObject.optString("enable");
        }
        if (!jsonObject.isNull("launchmode")) {
            model.launchmode = jsonObject.optString("launchmode");
        }
        return model;
    }

    /**
     * Used by deserialize, which fills the fields one by one.
     */
    public RnSchemeModel() {

    }

    /**
     * Called only from RNSchemeBuilder.build.
     */
    private RnSchemeModel(String pluginId, String moduleId, String componentName, Bundle params, String enable, String launchmode, String type) {
        this.pluginid = pluginId;
        this.moduleid = moduleId;
        this.componentname = componentName;
        this.params = params;
        this.enable = enable;
        this.launchmode = launchmode;
        this.type = type;
    }

    /**
     * Unlike PlugModuleInfo, this reads animationType as an int; Bundle.getInt yields 0 when the
     * key is missing or holds another type, such as a string.
     */
    public int getAnimationType() {
        int animationType = 0;
        if (params != null) {
            try {
                animationType = params.getInt("animationType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return animationType;
    }

    public boolean isModelValid() {
        return !TextUtils.isEmpty(pluginid) && !TextUtils.isEmpty(moduleid) && !TextUtils.isEmpty(componentname);
    }

    /**
     * enable must be "1", ignoring case; a missing enable or "0" fails even when all ids are
     * present.
     */
    public boolean isModelValidForConfig() {
        return !TextUtils.isEmpty(pluginid) && !TextUtils.isEmpty(moduleid) && !TextUtils.isEmpty(componentname) && !TextUtils.isEmpty(enable) && enable.equalsIgnoreCase("1");
    }


    @Override
    public String toString() {
        return "RnSchemeModel{" +
                "pluginId='" + pluginid + '\'' +
                ", moduleId='" + moduleid + '\'' +
                ", componentName='" + componentname + '\'' +
                ", params=" + params +
                "', enable=" + enable +
                "', launchmode=" + launchmode +
                "', type=" + type +
                '\'' +
                '}';
    }

    /**
     * Performs no validation; unset fields stay null, and each build returns a new model holding
     * the same Bundle reference.
     */
    public static class RNSchemeBuilder {
        private String pluginid;

        private String moduleid;

        private String componentname;

        private Bundle params;

        private String enable;

        private String launchmode;

        private String type;

        public RnSchemeModel build() {
            return new RnSchemeModel(pluginid, moduleid, componentname, params, enable, launchmode, type);
        }


        public RNSchemeBuilder pluginId(String pluginId) {
            this.pluginid = pluginId;
            return this;
        }

        public RNSchemeBuilder moduleId(String moduleId) {
            this.moduleid = moduleId;
            return this;
        }

        public RNSchemeBuilder componentName(String componentName) {
            this.componentname = componentName;
            return this;
        }

        public RNSchemeBuilder params(Bundle params) {
            this.params = params;
            return this;
        }

        public RNSchemeBuilder enable(String enable) {
            this.enable = enable;
            return this;
        }

        public RNSchemeBuilder launchmode(String launchmode) {
            this.launchmode = launchmode;
            return this;
        }

        public RNSchemeBuilder type(String type) {
            this.type = type;
            return this;
        }

    }
}
