/*
 * Card data with string consult and doctor ids, nicknames, photo URLs and a list of other
 * promoters. Its getters turn the string ids into longs.
 */
package com.ixrovo.zenrimex.model;

import java.util.List;

public class PrescribeCardInfo {

    public String consultId;

    public String doctorId;

    public String toNickName;

    public String toPhotoUrl;

    public String fromNickName;

    public String fromPhotoUrl;

    public int promoterType;

    public long remoteId;

    public List<PromoerInfo> others;

    public PrescribeCardInfo() {
    }

    /**
     * Parses the string id, giving 0 when it is null or not a valid long; for example, "12a" gives
     * 0 and "42" gives 42.
     */
    public long getConsultId() {
        try {
            return Long.parseLong(consultId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Same parsing as getConsultId: a null or non-numeric doctorId gives 0.
     */
    public long getDoctorId() {
        try {
            return Long.parseLong(doctorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Prints the doctor id and both parties' names and photos only; the consult id, promoterType,
     * remoteId and others are left out.
     */
    @Override
    public String toString() {
        return "PrescribeCardInfo{" +
                "doctorId=" + doctorId +
                ", toNickName=" + toNickName +
                ", toPhotoUrl='" + toPhotoUrl + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromPhotoUrl='" + fromPhotoUrl + '\'' +
                '}';
    }

}
