/*
 * Wraps a list of schedule entries, typed by the class imported from the library net package,
 * under value.
 */
package com.pingan.doctor.entities;

import java.util.List;
import com.ixrovo.library.net.Api_DOCTOR_SchedulePlus;

public class Api_DOCTOR_SchedulePlus_ArrayResp {
    public List<Api_DOCTOR_SchedulePlus> value;
}
