/*
 * Holds a list of diagnosis items together with a status. The status is the imported
 * com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult, not this package's class.
 */
package com.pingan.doctor.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult;

public class Api_DOCPLATFORM_CdssDiagnosis {

    public List<SmartItem> diagnoseList;
    public Api_DOCPLATFORM_BaseResult baseResult;

    public static class SmartItem {
        /**
         * Each field defaults to an empty string, so a value that is never assigned reads as an
         * empty string instead of null.
         */
        @SerializedName("icd")
        public String icd = "";

        @SerializedName("prob")
        public String prob = "";

        @SerializedName("chn")
        public String chn = "";

    }


}
