/*
 * Holds one webview page-load measurement as Gson-mapped fields, and also flattens a raw JSON
 * object that uses the same short keys into a positional value row. KEYS gives the column order
 * that getWebViewResultValues follows, so a reader pairs header index i with value index i. The
 * nested "we" list becomes its own header-plus-rows array, built by getWebviewElementArray through
 * WebviewElementsBean. The "wpt" object is passed through as raw JSON.
 */
package com.ixreza.agent.android.comm.data;

import com.ixreza.jsonutil.JsonFieldReader;
import com.google.gson.annotations.SerializedName;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class WebviewResultBean {
    @SerializedName("st")
    public long mStartTimeUs;
    @SerializedName("et")
    public long mEndTimeUs;
    @SerializedName("ru")
    public String mRequestUrl;
    @SerializedName("wn")
    public String mWebviewName;
    @SerializedName("fp")
    public int mFirstPaintTimeUs;
    @SerializedName("ut")
    public int mUnloadTimeUs;
    @SerializedName("rt")
    public int mRedirectTimeUs;
    @SerializedName("ct")
    public int mCacheTimeUs;
    @SerializedName("dt")
    public int mDnsTimeUs;
    @SerializedName("cti")
    public int mConnectTimeUs;
    @SerializedName("rti")
    public int mRequestTimeUs;
    @SerializedName("rtim")
    public int mResponseTimeUs;
    @SerializedName("dti")
    public int mDomLoadingTimeUs;
    @SerializedName("brt")
    public int mPageRenderingTimeUs;
    @SerializedName("rds")
    public int mResponseDataSize;
    @SerializedName("cc")
    public int mJsErrorCount;
    @SerializedName("sti")
    public long mSsltimeUs;
    /**
     * When flattened below, this list becomes a keys-first JSONArray rather than a list of beans.
     */
    @SerializedName("we")
    public List<WebviewElementsBean> mWebViewElements;
    /**
     * Mapped to a bean here, but getWebViewResultValues copies the raw "wpt" JSON object unchanged
     * instead of flattening it.
     */
    @SerializedName("wpt")
    public WebviewPerformanceTimingBean mWebviewPerformanceTiming;

    /**
     * Column header for the row built by getWebViewResultValues: 19 keys in exactly the order the
     * values are emitted, so reordering one without the other shifts every column after the
     * change.
     */
    public static final String[] KEYS = new String[]{
            "st"
            , "et"
            , "ru"
            , "wn"
            , "fp"
            , "ut"
            , "rt"
            , "ct"
            , "dt"
            , "cti"
            , "rti"
            , "rtim"
            , "dti"
            , "brt"
            , "rds"
            , "cc"
            , "sti"
            , "we"
            , "wpt"
    };

    @Override
    public String toString() {
        return "WebviewResultBean [StartTimeUs=" + mStartTimeUs + ", EndTimeUs=" + mEndTimeUs + ", RequestUrl=" + mRequestUrl + ", WebviewName=" + mWebviewName
                + ", FirstPaintTimeUs=" + mFirstPaintTimeUs + ", UnloadTimeUs=" + mUnloadTimeUs + ", RedirectTimeUs=" + mRedirectTimeUs + ", CacheTimeUs=" + mCacheTimeUs
                + ", DnsTimeUs=" + mDnsTimeUs + ", ConnectTimeUs=" + mConnectTimeUs + ", RequestTimeUs=" + mRequestTimeUs + ", ResponseTimeUs=" + mResponseTimeUs
                + ", DomLoadingTimeUs=" + mDomLoadingTimeUs + ", PageRenderingTimeUs=" + mPageRenderingTimeUs + ", ResponseDataSize=" + mResponseDataSize
                + ", JsErrorCount=" + mJsErrorCount + ", mSsltimeUs=" + mSsltimeUs
                + ", WebViewElements=" + mWebViewElements + ", WebviewPerformanceTiming=" + mWebviewPerformanceTiming + "]";
    }

    /**
     * Reads each key with its field's type (long, String or int) into an Object[] aligned with
     * KEYS. If any read throws, the whole row is dropped and null is returned. Whether a missing
     * key throws or yields a default is decided by JsonFieldReader.
     */
    public static Object[] getWebViewResultValues(JSONObject jsonObject) {
        try {
            return new Object[]{
                    JsonFieldReader.getLong(jsonObject, "st")
                    , JsonFieldReader.getLong(jsonObject, "et")
                    , JsonFieldReader.getString(jsonObject, "ru")
                    , JsonFieldReader.getString(jsonObject, "wn")
                    , JsonFieldReader.getInt(jsonObject, "fp")
                    , JsonFieldReader.getInt(jsonObject, "ut")
                    , JsonFieldReader.getInt(jsonObject, "rt")
                    , JsonFieldReader.getInt(jsonObject, "ct")
                    , JsonFieldReader.getInt(jsonObject, "dt")
                    , JsonFieldReader.getInt(jsonObject, "cti")
                    , JsonFieldReader.getInt(jsonObject, "rti")
                    , JsonFieldReader.getInt(jsonObject, "rtim")
                    , JsonFieldReader.getInt(jsonObject, "dti")
                    , JsonFieldReader.getInt(jsonObject, "brt")
                    , JsonFieldReader.getInt(jsonObject, "rds")
                    , JsonFieldReader.getInt(jsonObject, "cc")
                    , JsonFieldReader.getLong(jsonObject, "sti")
                    , getWebviewElementArray(jsonObject)
                    , JsonFieldReader.getJSONObject(jsonObject, "wpt")
            };
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a table from the "we" array, with rows in input order: for example, three elements
     * give a four-entry array. A missing or non-array "we" makes getJSONArray throw, so null is
     * returned and lands in the parent row's "we" slot without failing the row.
     */
    private static JSONArray getWebviewElementArray(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("we");
            JSONArray webElementJsonAry = new JSONArray();
            // First entry holds the element keys, followed by one value row per element
            webElementJsonAry.put(WebviewElementsBean.KEYS);
            for (int i = 0; i < jsonArray.length(); i++) {
                webElementJsonAry.put(WebviewElementsBean.getWebViewElementValue(jsonArray.getJSONObject(i)));
            }
            return webElementJsonAry;
        } catch (JSONException e) {
            return null;
        }
    }
}
