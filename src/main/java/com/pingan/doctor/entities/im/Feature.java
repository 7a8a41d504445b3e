/*
 * fastjson maps the JSON keys "1001" and "1002" to these two named string fields.
 */
package com.pingan.doctor.entities.im;

import com.alibaba.fastjson.annotation.JSONField;

public class Feature {
    /**
     * 图片缩放类型
     */
    @JSONField(name = "1001")
    public String imageScale;
    /**
     * 音频长度
     */
    @JSONField(name = "1002")
    public String audioLength;
}
