/*
 * Collects the option entries a client sends back to the robot and converts them to and from JSON.
 * Options build up in one mutable list, either through the fluent add methods or through parse,
 * which appends every object found under the options key. toJson emits only a JSON array of the
 * serialized options, with no wrapping object.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONArrayInstrumentation;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服端回复数据
 */
@Instrumented public class ResponseBody extends ContentBody<ResponseBody> {
    /**
     * Created eagerly so the add methods and parse can append without a null check; parse appends
     * rather than replaces, so parsing twice duplicates entries.
     */
    public List<Options> options = new ArrayList<Options>();

    public static ResponseBody create() {
        return new ResponseBody();
    }

    /**
     * Unlike addAnswerOptionBodys, this method does no null check on the option.
     */
    public ResponseBody addAnswerOptionBody(Options option){
        this.options.add(option);
        return this;
    }

    public ResponseBody addAnswerOptionBodys(List<Options> options){
        // The list argument itself must not be null; an empty list returns at once with nothing
        // changed.
        if(options.size() == 0){
            return this;
        }
        for (Options option : options) {
            // Null entries are skipped, so a list [a, null, b] adds two options.
            if(option == null){
                continue;
            }

            this.options.add(option);
        }

        return this;
    }

    /**
     * 将options转为Json数组字符串
     */
    @Override
    public String toJson() {
        try {
            new JSONObject(super.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray arry = new JSONArray();
        try {
            // An exception from any option ends the loop, and the array keeps only the options
            // converted before it.
            for (Options optionsBody : options) {
                JSONObject jb = new JSONObject(optionsBody.toJson());
                arry.put(jb);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return JSONArrayInstrumentation.toString(arry);
    }

    /**
     * 从Json对象的options字段解析
     */
    @Override
    public ResponseBody parse(String json) {
        super.parse(json);
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
            } catch (JSONException e) {}
            if (jsonObj != null) {
                JSONArray optionsJsonArray = jsonObj.optJSONArray("options");
                // Non-object elements are passed over; super.parse has already read the same JSON
                // for the shared fields.
                if(optionsJsonArray!=null && optionsJsonArray.length()>0){
                    for(int i=0;i<optionsJsonArray.length();i++){
                        JSONObject answerBodyJsonObj = optionsJsonArray.optJSONObject(i);
                        if (answerBodyJsonObj != null) {
                            String temp = JSONObjectInstrumentation.toString(answerBodyJsonObj);
                            this.options.add(new Options().parse(temp));
                        }
                    }
                }
            }
        }
        return this;
    }
}
