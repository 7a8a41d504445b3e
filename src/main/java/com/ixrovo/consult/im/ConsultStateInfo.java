/*
 * Plain pair of doctor and person ids, stored per doctor by ConsultingStateConfig.
 */
package com.ixrovo.consult.im;

public class ConsultStateInfo {
    public String doctorId;
    public String personId;

    public ConsultStateInfo(String doctorId, String personId) {
        this.doctorId = doctorId;
        this.personId = personId;
    }
}
