/*
 * Parses the question part of a robot Q&A step into its text and a display layout. The nested
 * LayoutType maps the numeric layout field to a constant and falls back to TEXT for any unknown
 * id.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 该字段描述先关问题相关的数据类型<br/> */
public class QuestionBody extends ContentBody<QuestionBody> {
    /** 问题文本 */
    public String questionText;
    /** 该属性解析后的具体类型 */
    public LayoutType layout;

    /** questionText类型 */
    public static enum LayoutType {
        /**
         * Because of falls back to TEXT, NONE is produced only for an explicit -1.
         */
        NONE(-1, "错误"), TEXT(0, "文本"), PICTURE(1, "图片"), VIDEO(2, "视频"), AUDIO(3, "音频"), TIP(4, "信息素信息");
        private int mId;

        private String mType;

        private LayoutType(int id, String type) {
            mId = id;
            mType = type;
        }

        public static LayoutType of(int id) {
            for (LayoutType value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }

            return TEXT;
        }

        public int getId() {
            return mId;
        }

        public String getType() {
            return mType;
        }
    }

    @Override
    public QuestionBody parse(String json) {
        super.parse(json);

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
                questionText = jsonObj.optString("questionText");
                // optInt gives 0 when layout is absent or not numeric, so a missing layout becomes
                // TEXT; an unlisted value such as 7 also becomes TEXT.
                layout = LayoutType.of(jsonObj.optInt("layout"));
            } catch (JSONException ignored) {
            }

        }
        return this;
    }

}
