/*
 * Tracks UI state: whether the app is in the foreground, whether an RN consulting page or a
 * customer-service page is showing, which doctor and person consultation pages are open, and a
 * free-form parameter map. Every field is static, so all instances, including the one
 * ConsultImClient creates, read and write the same state.
 */
package com.ixrovo.consult.im;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ConsultingStateConfig {
    private static boolean isForeground;
    /**
     * 是否是RN咨询页面
     */
    private static boolean isRNConsultingPage;
    /**
     * 是否是客服IM页面
     */
    private static boolean isCustomServicePage;

    /**
     * 以doctorId为key保存当前处于问诊消息页的信息
     */
    private static Map<String, ConsultStateInfo> sConsultStateInfoMap;


    /**
     * Shared by all instances; a key set with putExtParam stays until clearExtParam removes it.
     */
    private static Map<String, Object> extParam = new HashMap<>();

    /**
     * Treats null, empty, "0" and "null" as one absent person and returns "" for each of them; any
     * other value comes back unchanged.
     */
    private String formatPersonId(String personId){
        String formatPersonId = "";
        if (!"0".equals(personId) && !TextUtils.isEmpty(personId) && !"null".equals(personId)) {
            formatPersonId = personId;
        }
        return formatPersonId;
    }

    /**
     * 设置当前为问诊消息页。
     */
    public void addConsultStateInfo(String doctorId, String personId) {
        // A null doctorId is ignored. The map is created on first use, and a later call for the
        // same doctor replaces the earlier entry, so only one person per doctor is kept.
        if (null == doctorId) {
            return;
        }
        if (null == sConsultStateInfoMap) {
            sConsultStateInfoMap = new HashMap<>();
        }
        personId = formatPersonId(personId);
        sConsultStateInfoMap.put(doctorId, new ConsultStateInfo(doctorId, personId));
    }

    public void clearExtParam(String keyParam) {
        extParam.remove(keyParam);
    }

    /**
     * 是否已经以doctorId和personId(先到doctorId从map中获取info在判断info的personId是否相同)设置为问诊消息页。
     */
    public boolean existSameConsultStateInfo(String doctorId, String personId) {
        boolean isExist = false;
        // Both sides are normalised before comparing. For example, after addConsultStateInfo("7",
        // "0"), a check with ("7", null) gives "" on both sides and returns true, while ("7", "5")
        // returns false.
        if (null != sConsultStateInfoMap && null != doctorId) {
            personId = formatPersonId(personId);
            ConsultStateInfo info = sConsultStateInfoMap.get(doctorId);
            if (null != info) {
                String existPersonId = formatPersonId(info.personId);
                if (existPersonId.equals(personId)) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    public Object getExtParam(String keyParam) {
        return extParam.get(keyParam);
    }

    public boolean isCustomServicePage() {
        return isCustomServicePage;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public boolean isRNConsultingPage() {
        return isRNConsultingPage;
    }

    public void putExtParam(String keyParam, Object extObj) {
        extParam.put(keyParam, extObj);
    }

    /**
     * 删除对应doctorId跟personId的问诊消息页。
     */
    public void removeConsultStateInfo(String doctorId, String personId) {
        // The entry is removed only when the stored person matches after normalising, so a call
        // with a different person id for the same doctor leaves it in place.
        if (null == sConsultStateInfoMap || null == doctorId) {
            return;
        }
        personId = formatPersonId(personId);
        ConsultStateInfo info = sConsultStateInfoMap.get(doctorId);
        if (null != info) {
            String existPersonId = formatPersonId(info.personId);
            if (existPersonId.equals(personId)) {
                sConsultStateInfoMap.remove(doctorId);
            }
        }
    }

    public void setCustomServicePage(boolean customServicePage) {
        isCustomServicePage = customServicePage;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public void setIsRNConsultingPage(boolean rnConsultingPage) {
        isRNConsultingPage = rnConsultingPage;
    }
}
