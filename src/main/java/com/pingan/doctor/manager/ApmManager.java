/*
 * Serializes APM data to JSON with fastjson and hands it to ApmLog under a tag. write first maps a
 * numeric kind to one of four fixed tags, and the single instance is obtained through CoreManager.
 */
package com.pingan.doctor.manager;

import com.alibaba.fastjson.JSON;
import com.ixrovo.android.base.monitor.ApmLog;
import com.pingan.doctor.abs.AbsApmData;

public class ApmManager extends BaseManager{
    protected ApmManager() {

    }

    public void send(String tag, AbsApmData data) {
        String param = JSON.toJSONString(data);
        ApmLog.send(tag, param);
    }

    public void write(int kind, AbsApmData data) {
        String tag = null;
        switch (kind) {
            case 9:
                tag = "tag_mobile_api";
                break;
            case 90:
                tag = "tag_audio_video_call";
                break;
            case 91:
                tag = "tag_consult_result";
                break;
            case 92:
                tag = "tag_im_activity";
                break;
        }
        // For any kind other than 9, 90, 91 or 92 the tag is still null here, and the data is sent
        // with that null tag.
        send(tag, data);
    }

    public static ApmManager get() {
        return CoreManager.get(ApmManager.class);
    }
}
