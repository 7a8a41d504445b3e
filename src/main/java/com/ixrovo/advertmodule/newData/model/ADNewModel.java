/*
 * Defines the data passed between ad requests, ad responses and ad event handling: a request made
 * of booths plus a device snapshot, a response of matched booths each carrying creatives, and
 * creative details such as materials, monitor URLs, price extensions and coupon rules. Most
 * classes are Parcelable. Each writes its fields in a fixed order in writeToParcel and reads them
 * back in the same order in a protected Parcel constructor that its CREATOR calls. Nested types
 * therefore rebuild recursively, from response to matched booth to creative to material, monitor
 * or extension to coupon rule. Api_ADROUTER_Device does the most work on construction, collecting
 * device, network, screen and location data and encrypting identifiers. NewEventModel gathers
 * touch points and creative fields for one ad event.
 */
package com.ixrovo.advertmodule.newData.model;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.advertmodule.util.MessageRepository;
import com.ixrovo.advertmodule.util.MessageListener;
import com.ixrovo.advertmodule.util.ResultCallback;
import com.ixrovo.bricksandroid.framework.Library.Crypto;
import com.ixrovo.bricksandroid.framework.Library.Encoder;
import com.ixrovo.healthmodulebridge.ServiceManager;

import foundation.infra.query.device.Analytics;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields or methods of its own and acts only as a namespace. Every nested class is static,
 * so each can be created without an outer instance.
 */
public class ADNewModel {

    /**
     * Plain holder with a single map from string keys to long values. It has no methods, so the
     * meaning of keys and values is set by whatever fills and reads it.
     */
    public static class AdRedPointCacheData {
        public HashMap<String, Long> mClickAdItems;
    }

    /**
     * fileInfoMap starts null and nothing here creates it, so readers must check for null before
     * use.
     */
    public static class AdImageFileInfoList {
        public Map<String, AdImageFileInfo> fileInfoMap;
    }

    /**
     * One record with a key, a file path and a modification time stored as a long. The time unit
     * is whatever the caller puts in.
     */
    public static class AdImageFileInfo {
        public String key;
        public String filePath;
        public long modifyTime;
    }

    /**
     * Pairs a list of third-party monitor entries with a type string. Its only constructor takes a
     * Parcel, so instances come from CREATOR during unmarshalling.
     */
    public static class ThirdMonitor_Track implements Parcelable {
        public List<Api_ADROUTER_ThirdMonitor> thirdMonitors;
        public String type;

        /**
         * Returning 0 declares that the parcelled content holds no file descriptors. Each
         * describeContents in this class set returns 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // thirdMonitors goes out before type, and the Parcel constructor reads them in the
            // same order. A null list is written as a marker and comes back as null.
            dest.writeTypedList(this.thirdMonitors);
            dest.writeString(this.type);
        }

        protected ThirdMonitor_Track(Parcel in) {
            // Each element is built by Api_ADROUTER_ThirdMonitor.CREATOR, which means that class's
            // Parcel constructor does the reading.
            this.thirdMonitors = in.createTypedArrayList(Api_ADROUTER_ThirdMonitor.CREATOR);
            this.type = in.readString();
        }

        /**
         * Android finds this field by name when unmarshalling, and typed-list helpers take it as
         * an argument. It must stay public static final and named CREATOR.
         */
        public static final Creator<ThirdMonitor_Track> CREATOR = new Creator<ThirdMonitor_Track>() {
            @Override
            public ThirdMonitor_Track createFromParcel(Parcel source) {
                return new ThirdMonitor_Track(source);
            }

            @Override
            public ThirdMonitor_Track[] newArray(int size) {
                return new ThirdMonitor_Track[size];
            }
        };
    }

    /**
     * Collects what one ad event needs: a booth code, touch points in two coordinate pairs, click
     * and show flags, and copies of creative fields such as trace ID, monitors, price, keywords
     * and deeplink. Callers create it with a Context and booth code, then fill the rest through
     * setters or the public fields.
     */
    public static class NewEventModel implements Parcelable {

        /**
         * The Context is not written by writeToParcel. An instance rebuilt from a Parcel therefore
         * has ctx null, and code that needs it after unmarshalling must supply one.
         */
        public Context ctx;
        public String boothCode;
        /**
         * Every coordinate defaults to 0f until a setter runs, so a zero can mean that no touch
         * was recorded.
         */
        public float downX = 0f;
        public float downY = 0f;
        public float upX = 0f;
        public float upY = 0f;
        public float screenDownX = 0f;
        public float screenDownY = 0f;
        public float screenUpX = 0f;
        public float screenUpY = 0f;
        /**
         * isClick, isClicked and isShowed are three separate flags, each parcelled as one byte.
         */
        public boolean isClick;
        public boolean isClicked;
        public boolean isShowed;
        public int position;
        public String traceId;
        public int dspId;
        public int frameNo;
        public String landingPage;
        public String deeplink;
        public Api_ADROUTER_DSPMonitor dspMonitor;
        public List<Api_ADROUTER_ThirdMonitor> thirdMonitors;
        public int price;
        public int sellMode;
        public String keyword;
        public String queryKeyword;
        public long spuId;
        public int intelMatch;
        public String spmEventKey;
        /**
         * Raw HashMap types go through Parcel.writeMap. Their keys and values must be types
         * Parcel.writeValue supports, or writing throws at runtime.
         */
        public HashMap adTrace;
        public HashMap extParams;
        public int width;
        public int height;


        /**
         * Only boothCode and ctx are set here. Every other field keeps its Java default (0, false
         * or null) until the caller sets it.
         */
        public NewEventModel(final Context ctx, final String boothCode) {
            this.boothCode = boothCode;
            this.ctx = ctx;
        }


        /**
         * Sets the down point of the non-screen pair. Screen coordinates are stored separately by
         * setScreenDownCoordinate, and none of these setters converts one pair into the other.
         */
        public void setDownCoordinate(final float downX, final float downY) {
            this.downX = downX;
            this.downY = downY;
        }

        public void setHeight(final int height) {
            this.height = height;
        }

        public void setScreenDownCoordinate(final float screenX, final float screenY) {
            this.screenDownX = screenX;
            this.screenDownY = screenY;
        }

        public void setScreenUpCoordinate(final float screenX, final float screenY) {
            this.screenUpX = screenX;
            this.screenUpY = screenY;
        }

        public void setUpCoordinate(final float upX, final float upY) {
            this.upX = upX;
            this.upY = upY;
        }


        /**
         * width and height are stored as given, with no check for zero or negative values.
         */
        public void setWidth(final int width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is fixed and differs from declaration order in places: keyword is written
         * before sellMode, and deeplink comes last. A Parcel has no field names, so the
         * constructor below must read in exactly this sequence. One mismatch shifts every later
         * value.
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.boothCode);
            dest.writeFloat(this.downX);
            dest.writeFloat(this.downY);
            dest.writeFloat(this.upX);
            dest.writeFloat(this.upY);
            dest.writeFloat(this.screenDownX);
            dest.writeFloat(this.screenDownY);
            dest.writeFloat(this.screenUpX);
            dest.writeFloat(this.screenUpY);
            // Booleans go out as a byte, 1 for true and 0 for false. The reader treats any nonzero
            // byte as true.
            dest.writeByte((byte) (this.isClick ? 1 : 0));
            dest.writeByte((byte) (this.isClicked ? 1 : 0));
            dest.writeByte((byte) (this.isShowed ? 1 : 0));
            dest.writeInt(this.position);
            dest.writeString(this.traceId);
            dest.writeInt(this.dspId);
            dest.writeInt(this.frameNo);
            dest.writeString(this.landingPage);
            // writeParcelable records the class name along with the object so readParcelable can
            // recreate it. A null monitor round-trips as null.
            dest.writeParcelable(this.dspMonitor, flags);
            dest.writeTypedList(this.thirdMonitors);
            dest.writeInt(this.price);
            dest.writeString(this.keyword);
            dest.writeInt(this.sellMode);
            dest.writeString(this.queryKeyword);
            dest.writeLong(this.spuId);
            dest.writeInt(this.intelMatch);
            dest.writeString(this.spmEventKey);
            // A null map is written as length -1, and readHashMap returns null for it, so null
            // survives the round trip.
            dest.writeMap(this.adTrace);
            dest.writeMap(this.extParams);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            // deeplink is the final value written. A new field must be appended here and read at
            // the same position in the Parcel constructor.
            dest.writeString(this.deeplink);
        }

        /**
         * Mirror of writeToParcel, reached only through CREATOR. No Context is available here.
         */
        protected NewEventModel(Parcel in) {
            this.boothCode = in.readString();
            this.downX = in.readFloat();
            this.downY = in.readFloat();
            this.upX = in.readFloat();
            this.upY = in.readFloat();
            this.screenDownX = in.readFloat();
            this.screenDownY = in.readFloat();
            this.screenUpX = in.readFloat();
            this.screenUpY = in.readFloat();
            this.isClick = in.readByte() != 0;
            this.isClicked = in.readByte() != 0;
            this.isShowed = in.readByte() != 0;
            this.position = in.readInt();
            this.traceId = in.readString();
            this.dspId = in.readInt();
            this.frameNo = in.readInt();
            this.landingPage = in.readString();
            // The monitor class's own loader lets readParcelable resolve that class and its
            // CREATOR.
            this.dspMonitor = in.readParcelable(Api_ADROUTER_DSPMonitor.class.getClassLoader());
            this.thirdMonitors = in.createTypedArrayList(Api_ADROUTER_ThirdMonitor.CREATOR);
            this.price = in.readInt();
            this.keyword = in.readString();
            this.sellMode = in.readInt();
            this.queryKeyword = in.readString();
            this.spuId = in.readLong();
            this.intelMatch = in.readInt();
            this.spmEventKey = in.readString();
            this.adTrace = in.readHashMap(HashMap.class.getClassLoader());
            this.extParams = in.readHashMap(HashMap.class.getClassLoader());
            this.width = in.readInt();
            this.height = in.readInt();
            this.deeplink = in.readString();
        }

        /**
         * newArray lets the framework build typed arrays of this class when unmarshalling arrays
         * or lists.
         */
        public static final Parcelable.Creator<NewEventModel> CREATOR = new Parcelable.Creator<NewEventModel>() {
            @Override
            public NewEventModel createFromParcel(Parcel source) {
                return new NewEventModel(source);
            }

            @Override
            public NewEventModel[] newArray(int size) {
                return new NewEventModel[size];
            }
        };
    }

    /**
     * Root of an ad request: a list of booths, one device snapshot and integer controls such as
     * source, environment, returned-booth control, feed size and last ad index.
     */
    public static class Api_ADROUTER_AdAppRequest implements Parcelable {
        /**
         * 请求交易ID
         */
        public String reqId;

        /**
         * app请求资位
         */
        public List<Api_ADROUTER_AdRequestBooth> booths;

        /**
         * 设备信息
         */
        public Api_ADROUTER_Device device;

        /**
         * 流量来源标识
         */
        public int srcId;

        /**
         * 环境变量
         */
        public int env;

        /**
         * 请求返回资位控制
         */
        public int returnBooth;

        /**
         * Feed坑数量
         */
        public int itemSize;

        /**
         * 上次Feed末尾处广告位
         */
        public int lastAdIndex;

        /**
         * Empty constructor. Every field starts null or 0 and is filled by the caller before
         * sending.
         */
        public Api_ADROUTER_AdAppRequest() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booths go first as a typed list, then the device as a Parcelable, then five ints.
            // The Parcel constructor reads in this order.
            dest.writeTypedList(this.booths);
            dest.writeParcelable(this.device, flags);
            dest.writeInt(this.srcId);
            dest.writeInt(this.env);
            dest.writeInt(this.returnBooth);
            dest.writeInt(this.itemSize);
            dest.writeInt(this.lastAdIndex);
        }

        protected Api_ADROUTER_AdAppRequest(Parcel in) {
            this.booths = in.createTypedArrayList(Api_ADROUTER_AdRequestBooth.CREATOR);
            // The device comes back through its Parcel constructor, so the Context-based lookups
            // of the other constructor do not run again on the receiving side.
            this.device = in.readParcelable(Api_ADROUTER_Device.class.getClassLoader());
            this.srcId = in.readInt();
            this.env = in.readInt();
            this.returnBooth = in.readInt();
            this.itemSize = in.readInt();
            this.lastAdIndex = in.readInt();
        }

        public static final Creator<Api_ADROUTER_AdAppRequest> CREATOR = new Creator<Api_ADROUTER_AdAppRequest>() {
            @Override
            public Api_ADROUTER_AdAppRequest createFromParcel(Parcel source) {
                return new Api_ADROUTER_AdAppRequest(source);
            }

            @Override
            public Api_ADROUTER_AdAppRequest[] newArray(int size) {
                return new Api_ADROUTER_AdAppRequest[size];
            }
        };
    }

    /**
     * One requested booth: a code, keywords and an optional extension. keywords starts as an empty
     * list, so the no-arg and code-only constructors never leave it null.
     */
    public static class Api_ADROUTER_AdRequestBooth implements Parcelable {
        /**
         * 坑的code
         */
        public String code;

        /**
         * 关键词
         */
        public List<String> keywords = new ArrayList<>();

        public Api_ADROUTER_AdRequestExt ext;

        public Api_ADROUTER_AdRequestBooth() {
        }

        public Api_ADROUTER_AdRequestBooth(final String code) {
            this.code = code;
        }

        /**
         * code and ext are assigned before the null check, so they are set either way. With a null
         * keywords argument the method returns early and keeps the empty list. Otherwise it copies
         * the caller's keywords into this booth's own list, so later changes to the caller's list
         * do not reach this booth. Example: ("A", null, null) gives code A, no ext and zero
         * keywords.
         */
        public Api_ADROUTER_AdRequestBooth(final String code, final List<String> keywords, final Api_ADROUTER_AdRequestExt ext) {
            this.code = code;
            this.ext = ext;
            if (keywords == null) {
                return;
            }
            this.keywords.clear();
            this.keywords.addAll(keywords);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            // writeStringList accepts null, and createStringArrayList then returns null. keywords
            // can therefore be null after unmarshalling even though the constructors never leave
            // it null.
            dest.writeStringList(this.keywords);
            dest.writeParcelable(this.ext, flags);
        }

        protected Api_ADROUTER_AdRequestBooth(Parcel in) {
            this.code = in.readString();
            this.keywords = in.createStringArrayList();
            this.ext = in.readParcelable(Api_ADROUTER_AdRequestExt.class.getClassLoader());
        }

        public static final Creator<Api_ADROUTER_AdRequestBooth> CREATOR = new Creator<Api_ADROUTER_AdRequestBooth>() {
            @Override
            public Api_ADROUTER_AdRequestBooth createFromParcel(Parcel source) {
                return new Api_ADROUTER_AdRequestBooth(source);
            }

            @Override
            public Api_ADROUTER_AdRequestBooth[] newArray(int size) {
                return new Api_ADROUTER_AdRequestBooth[size];
            }
        };
    }


    /**
     * Carries one extension string, startPage. There is no no-arg constructor, so it is created
     * with a value or from a Parcel.
     */
    public static class Api_ADROUTER_AdRequestExt implements Parcelable {
        /**
         * 扩展参数
         */
        public String startPage;

        public Api_ADROUTER_AdRequestExt(final String startPage) {
            this.startPage = startPage;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // startPage is the only value parcelled, so the constructor reads a single string.
            dest.writeString(this.startPage);
        }

        protected Api_ADROUTER_AdRequestExt(Parcel in) {
            this.startPage = in.readString();
        }

        public static final Creator<Api_ADROUTER_AdRequestExt> CREATOR = new Creator<Api_ADROUTER_AdRequestExt>() {
            @Override
            public Api_ADROUTER_AdRequestExt createFromParcel(Parcel source) {
                return new Api_ADROUTER_AdRequestExt(source);
            }

            @Override
            public Api_ADROUTER_AdRequestExt[] newArray(int size) {
                return new Api_ADROUTER_AdRequestExt[size];
            }
        };
    }

    /**
     * Device snapshot sent with a request. Building it from a Context reads hardware, network,
     * carrier, screen and location data, and turns the user agent into a URI-escaped string.
     */
    public static class Api_ADROUTER_Device implements Parcelable {
        /**
         * 设备类型
         */
        public int type;

        /**
         * 平台，android 为 0
         */
        public int platform;

        /**
         * 设备ID，加密后上传
         */
        public String imei;

        /**
         * ID加密值
         */
        public String dpid;

        /**
         * idfa
         */
        public String idfa;

        /**
         * 网络类型
         */
        public int network;

        /**
         * 运营商
         */
        public int carrier;

        /**
         * UA
         */
        public String ua;

        /**
         * 手机品牌
         */
        public String brand;

        /**
         * 设备分辨率,宽
         */
        public int width;

        /**
         * 设备分辨率,长
         */
        public int height;

        /**
         * 设备具体型号
         */
        public String model;

        /**
         * 操作系统
         */
        public String os;

        /**
         * 操作系统的具体版本
         */
        public String osv;

        /**
         * 存放其他可扩展字段
         */
        public String ext;

        /**
         * Taken from the caller or from the location service. It stays 0.0 when the service
         * returns null.
         */
        public double longitude;

        public double latitude;

        /**
         * Stays null when MessageRepository gives an empty oaid. Becomes an empty string if
         * encryption fails.
         */
        public String oaid;

        // 设备标识在提交前进行加密，UA也进行编码
        public Api_ADROUTER_Device(Context ctx) {
            // Passes 0.0 for both coordinates, which makes the other constructor ask the location
            // service.
            this(ctx, 0.0, 0.0);
        }

        /**
         * The parameters are latitude then longitude, the reverse of the order in which the fields
         * are declared and parcelled.
         */
        public Api_ADROUTER_Device(Context ctx, double lat, double lng) {
            this.type = MessageListener.getType(ctx);
            this.platform = 0;
            String content;
            // Each identifier goes through three steps: read as a string, encrypt its UTF-8 bytes
            // with the shared Crypto instance, then pass the result through Encoder. Any exception
            // along the way, including a null identifier failing at getBytes, leaves the field as
            // an empty string instead of aborting construction.
            try {
                content = MessageListener.getImei(ctx);
                content = Crypto.getInstance().encrypt(content.getBytes(StandardCharsets.UTF_8));
                this.imei = Encoder.encode(content);
            } catch (Exception e) {
                this.imei = "";
            }

            // Same steps for dpid. The separate try means a failure here does not affect imei, and
            // the reverse holds too.
            try {
                content = MessageListener.getDpid(ctx);
                content = Crypto.getInstance().encrypt(content.getBytes(StandardCharsets.UTF_8));
                this.dpid = Encoder.encode(content);
            } catch (Exception e) {
                this.dpid = "";
            }

            this.network = MessageListener.getNetwork(ctx);

            this.carrier = MessageListener.getCarrier(ctx);

            // UA 为空时回退到 MessageListener 提供的 UA
            String ua = ResultCallback.getUserAgent(ctx);

            // The fallback lookup and the encoding share one try. If either throws, the catch is
            // empty and ua stays null.
            try {
                if (TextUtils.isEmpty(ua)) {
                    ua = MessageListener.getUa(ctx);
                }
                // Uri.encode percent-escapes characters outside letters, digits and a few marks.
                // For example, "Mozilla/5.0 (Linux" becomes "Mozilla%2F5.0%20(Linux".
                this.ua = Uri.encode(ua);
            } catch (Exception e) {
            }

            this.brand = android.os.Build.BRAND;

            // Pixel sizes come from the current display metrics, so they reflect the orientation
            // at the time of construction.
            this.width = ctx.getResources().getDisplayMetrics().widthPixels;
            this.height = ctx.getResources().getDisplayMetrics().heightPixels;

            this.model = Build.MODEL;
            // The model and OS version are also handed to Analytics with a fixed tag string, once
            // per construction.
            Analytics.getInstance().setModel(this.model, "ZZJS_GGYW");

            this.os = "android";

            this.osv = Build.VERSION.RELEASE;
            Analytics.getInstance().setOsVersion(this.osv, "ZZJS_GGYW");

            Pair<Double, Double> gps;
            // Caller coordinates are used only when both are nonzero. If either one is exactly
            // 0.0, both are replaced by the location service's result. For example, (ctx, 31.2,
            // 0.0) discards 31.2 and queries the service.
            if (lat == 0.0 || lng == 0.0) {
                gps = ServiceManager.get().getLocationService().getGlobalPosition(ctx, "ZZJS_GGYW");
                // The Pair holds longitude first and latitude second. A null result sets both to
                // 0.0.
                this.longitude = gps == null ? 0.0 : gps.first;
                this.latitude = gps == null ? 0.0 : gps.second;
            } else {
                this.longitude = lng;
                this.latitude = lat;
            }

            // Unlike imei and dpid, a missing oaid skips encryption entirely instead of producing
            // an empty string.
            String oaid = MessageRepository.getOaid(ctx);
            if (!TextUtils.isEmpty(oaid)) {
                try {
                    content = Crypto.getInstance().encrypt(oaid.getBytes(StandardCharsets.UTF_8));
                    this.oaid = Encoder.encode(content);
                } catch (Exception e) {
                    this.oaid = "";
                }
            }

        }

        /**
         * Prints the identifiers as stored, meaning the encrypted and encoded forms, not the raw
         * device values.
         */
        @Override
        public String toString() {
            return "Api_ADROUTER_Device{" +
                    "type=" + type +
                    ", platform=" + platform +
                    ", imei='" + imei + '\'' +
                    ", dpid='" + dpid + '\'' +
                    ", idfa='" + idfa + '\'' +
                    ", network=" + network +
                    ", carrier=" + carrier +
                    ", ua='" + ua + '\'' +
                    ", brand='" + brand + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", model='" + model + '\'' +
                    ", os='" + os + '\'' +
                    ", osv='" + osv + '\'' +
                    ", ext='" + ext + '\'' +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 17 values in declaration order from type to latitude. The Parcel constructor
         * reads the same 17 in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.platform);
            dest.writeString(this.imei);
            dest.writeString(this.dpid);
            dest.writeString(this.idfa);
            dest.writeInt(this.network);
            dest.writeInt(this.carrier);
            dest.writeString(this.ua);
            dest.writeString(this.brand);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeString(this.model);
            dest.writeString(this.os);
            dest.writeString(this.osv);
            dest.writeString(this.ext);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
        }

        /**
         * Builds the object from parcel data alone, with no Context. None of the device, network
         * or location lookups run here.
         */
        protected Api_ADROUTER_Device(Parcel in) {
            this.type = in.readInt();
            this.platform = in.readInt();
            this.imei = in.readString();
            this.dpid = in.readString();
            this.idfa = in.readString();
            this.network = in.readInt();
            this.carrier = in.readInt();
            this.ua = in.readString();
            this.brand = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            this.model = in.readString();
            this.os = in.readString();
            this.osv = in.readString();
            this.ext = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
        }

        public static final Creator<Api_ADROUTER_Device> CREATOR = new Creator<Api_ADROUTER_Device>() {
            @Override
            public Api_ADROUTER_Device createFromParcel(Parcel source) {
                return new Api_ADROUTER_Device(source);
            }

            @Override
            public Api_ADROUTER_Device[] newArray(int size) {
                return new Api_ADROUTER_Device[size];
            }
        };
    }


    /**
     * Root of an ad response: a list of matched booths, each pairing a booth with its creatives.
     */
    public static class Api_ADROUTER_AdAppResponse implements Parcelable {
        /**
         * 交易ID
         */
        public String reqId;

        /**
         * 广告返回，返回多个坑所匹配的素材（或创意）
         */
        public List<Api_ADROUTER_AdMatched> adResponse;

        public Api_ADROUTER_AdAppResponse() {
        }

        @Override
        public String toString() {
            return "Api_ADROUTER_AdAppResponse{" +
                    "adResponse=" + adResponse +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // adResponse goes out as a typed list. Each element is written by
            // Api_ADROUTER_AdMatched.writeToParcel and read back through its CREATOR.
            dest.writeTypedList(this.adResponse);
        }

        protected Api_ADROUTER_AdAppResponse(Parcel in) {
            this.adResponse = in.createTypedArrayList(Api_ADROUTER_AdMatched.CREATOR);
        }

        public static final Creator<Api_ADROUTER_AdAppResponse> CREATOR = new Creator<Api_ADROUTER_AdAppResponse>() {
            @Override
            public Api_ADROUTER_AdAppResponse createFromParcel(Parcel source) {
                return new Api_ADROUTER_AdAppResponse(source);
            }

            @Override
            public Api_ADROUTER_AdAppResponse[] newArray(int size) {
                return new Api_ADROUTER_AdAppResponse[size];
            }
        };
    }


    /**
     * Pairs one response booth with the creatives matched to it. toString nests the string forms
     * of both.
     */
    public static class Api_ADROUTER_AdMatched implements Parcelable {
        /**
         * 资位信息，返回匹配的资位信息
         */
        public Api_ADROUTER_AdResponseBooth booth;

        /**
         * 素材信息
         */
        public List<Api_ADROUTER_Creative> creatives;


        @Override
        public String toString() {
            return "Api_ADROUTER_AdMatched{" +
                    "booth=" + booth +
                    ", creatives=" + creatives +
                    '}';
        }

        public Api_ADROUTER_AdMatched() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The booth is written with its class name. The creatives are written as a typed list
            // that needs Api_ADROUTER_Creative.CREATOR when read.
            dest.writeParcelable(this.booth, flags);
            dest.writeTypedList(this.creatives);
        }

        protected Api_ADROUTER_AdMatched(Parcel in) {
            this.booth = in.readParcelable(Api_ADROUTER_AdResponseBooth.class.getClassLoader());
            this.creatives = in.createTypedArrayList(Api_ADROUTER_Creative.CREATOR);
        }

        public static final Creator<Api_ADROUTER_AdMatched> CREATOR = new Creator<Api_ADROUTER_AdMatched>() {
            @Override
            public Api_ADROUTER_AdMatched createFromParcel(Parcel source) {
                return new Api_ADROUTER_AdMatched(source);
            }

            @Override
            public Api_ADROUTER_AdMatched[] newArray(int size) {
                return new Api_ADROUTER_AdMatched[size];
            }
        };
    }

    /**
     * Booth as returned in a response, with type, style, closable and frameNum all held as ints.
     */
    public static class Api_ADROUTER_AdResponseBooth implements Parcelable {
        /**
         * 坑的code
         */
        public String code;

        /**
         * 坑的类型
         */
        public int type;

        /**
         * 样式
         */
        public int style;

        /**
         * 返回广告是否可以关闭
         */
        public int closable;

        public int frameNum;

        public Api_ADROUTER_AdResponseBooth() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five values in declaration order. The constructor reads the same five in that
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeInt(this.type);
            dest.writeInt(this.style);
            dest.writeInt(this.closable);
            dest.writeInt(this.frameNum);
        }

        protected Api_ADROUTER_AdResponseBooth(Parcel in) {
            this.code = in.readString();
            this.type = in.readInt();
            this.style = in.readInt();
            this.closable = in.readInt();
            this.frameNum = in.readInt();
        }

        public static final Creator<Api_ADROUTER_AdResponseBooth> CREATOR = new Creator<Api_ADROUTER_AdResponseBooth>() {
            @Override
            public Api_ADROUTER_AdResponseBooth createFromParcel(Parcel source) {
                return new Api_ADROUTER_AdResponseBooth(source);
            }

            @Override
            public Api_ADROUTER_AdResponseBooth[] newArray(int size) {
                return new Api_ADROUTER_AdResponseBooth[size];
            }
        };
    }


    /**
     * One creative from the response: display text, landing page and deeplink targets, materials,
     * monitors, a price extension, and click and show flags. Several of its fields share names
     * with NewEventModel fields.
     */
    public static class Api_ADROUTER_Creative implements Parcelable {
        // ownerType 为商家
        public static final int OWNER_TYPE_BUSINESS = 1;

        /**
         * 广告response中的索引
         */
        public int frameNo;

        /**
         * 创意类型
         */
        public int type;

        /**
         * owner名称
         */
        public String ownerName;

        /**
         * 广告owner的标题
         */
        public String title;

        /**
         * 广告owner的子标题
         */
        public String subTitle;

        /**
         * 广告类型
         */
        public int adType;

        /**
         * 返回广告owner的类型
         *
         * 1-商家
         */
        public int ownerType;

        /**
         * 创意的广告平台ID
         */
        public int dspId;

        /**
         * 创意上的操作
         */
        public String operation;

        /**
         * 跳转的地址
         */
        public String landingPage;

        /**
         * deeplink
         */
        public String deeplink;

        /**
         * 追踪ID
         */
        public String traceId;

        /**
         * 创意的状态
         */
        public int status;

        /**
         * 广告素材
         */
        public List<Api_ADROUTER_Material> materials;

        /**
         * dsp上报监测
         */
        public Api_ADROUTER_DSPMonitor dspMonitor;

        /**
         * 第三方监测
         */
        public List<Api_ADROUTER_ThirdMonitor> thirdMonitors;

        /**
         * 扩展信息
         */
        public Api_ADROUTER_Extension ext;

        /**
         * 素材的高度（推荐）
         */
        public int height;

        /**
         * 素材的宽度（推荐）
         */
        public int width;


        // DSP的style
        public int style;
        // 跳过时间
        public int skipOffset ;

        /**
         * 价格
         */
        public int price;


        /**
         * 售卖方式
         */
        public int sellMode;

        /**
         * keyword
         */
        public String keyword;

        /**
         * queryKeyword
         */
        public String queryKeyword;

        /**
         * 是否智能匹配
         */
        public int intelMatch;

        /**
         * 标识是否点击
         */
        public boolean isClicked;

        /**
         * 标识是否曝光
         */
        public boolean isShowed;

        /**
         * 商品 SPU ID
         */
        public long spuId;

        /**
         * 扩展参数
         */
        public HashMap extParams;

        /**
         * 广告追踪信息
         */
        public HashMap adTrace;

        public Api_ADROUTER_Creative() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel order differs from declaration order in places. deeplink is declared after
         * landingPage but written last, keyword precedes sellMode, and adTrace precedes extParams.
         * The Parcel constructor mirrors this order exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.frameNo);
            dest.writeInt(this.type);
            dest.writeString(this.ownerName);
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeInt(this.adType);
            dest.writeInt(this.ownerType);
            dest.writeInt(this.dspId);
            dest.writeString(this.operation);
            dest.writeString(this.landingPage);
            dest.writeString(this.traceId);
            dest.writeInt(this.status);
            // Nested lists and objects are written inline through their own writeToParcel. The
            // reader must consume each one through the matching CREATOR before reading the next
            // value.
            dest.writeTypedList(this.materials);
            dest.writeParcelable(this.dspMonitor, flags);
            dest.writeTypedList(this.thirdMonitors);
            dest.writeParcelable(this.ext, flags);
            dest.writeInt(this.height);
            dest.writeInt(this.width);
            dest.writeInt(this.style);
            dest.writeInt(this.skipOffset);
            dest.writeInt(this.price);
            dest.writeString(this.keyword);
            dest.writeInt(this.sellMode);
            dest.writeString(this.queryKeyword);
            dest.writeByte((byte) (this.isClicked ? 1 : 0));
            dest.writeByte((byte) (this.isShowed ? 1 : 0));
            dest.writeLong(this.spuId);
            dest.writeInt(this.intelMatch);
            dest.writeMap(this.adTrace);
            dest.writeMap(this.extParams);
            dest.writeString(this.deeplink);
        }

        protected Api_ADROUTER_Creative(Parcel in) {
            this.frameNo = in.readInt();
            this.type = in.readInt();
            this.ownerName = in.readString();
            this.title = in.readString();
            this.subTitle = in.readString();
            this.adType = in.readInt();
            this.ownerType = in.readInt();
            this.dspId = in.readInt();
            this.operation = in.readString();
            this.landingPage = in.readString();
            this.traceId = in.readString();
            this.status = in.readInt();
            // Lists come back as new ArrayLists built by each element type's CREATOR. A list that
            // was null when written reads back as null.
            this.materials = in.createTypedArrayList(Api_ADROUTER_Material.CREATOR);
            this.dspMonitor = in.readParcelable(Api_ADROUTER_DSPMonitor.class.getClassLoader());
            this.thirdMonitors = in.createTypedArrayList(Api_ADROUTER_ThirdMonitor.CREATOR);
            this.ext = in.readParcelable(Api_ADROUTER_Extension.class.getClassLoader());
            this.height = in.readInt();
            this.width = in.readInt();
            this.style = in.readInt();
            this.skipOffset = in.readInt();
            this.price = in.readInt();
            this.keyword = in.readString();
            this.sellMode = in.readInt();
            this.queryKeyword = in.readString();
            this.isClicked = in.readByte() != 0;
            this.isShowed = in.readByte() != 0;
            this.spuId = in.readLong();
            this.intelMatch = in.readInt();
            this.adTrace = in.readHashMap(HashMap.class.getClassLoader());
            this.extParams = in.readHashMap(HashMap.class.getClassLoader());
            this.deeplink = in.readString();
        }

        public static final Creator<Api_ADROUTER_Creative> CREATOR = new Creator<Api_ADROUTER_Creative>() {
            @Override
            public Api_ADROUTER_Creative createFromParcel(Parcel source) {
                return new Api_ADROUTER_Creative(source);
            }

            @Override
            public Api_ADROUTER_Creative[] newArray(int size) {
                return new Api_ADROUTER_Creative[size];
            }
        };
    }


    /**
     * Product and promotion details attached to a creative: prices kept as strings, sale periods,
     * three kinds of coupon lists, and health-gold amount and rate.
     */
    public static class Api_ADROUTER_Extension implements Parcelable {

        public int redFrequencyTime;

        public boolean redShow;

        /**
         * 币种
         */
        public int currencyType;

        /**
         * 接口提供的单品当前现价
         */
        public String currentPrice;

        /**
         * 接口提供的单品原价
         */
        public String originalPrice;

        /**
         * 额外拓展标题
         */
        public String extraTitle;

        /**
         * 活动时间段
         */
        public List<Api_ADROUTER_Period> periods;

        /**
         * 策略
         */
        public String strategy;

        /**
         * 商品 SPU ID
         */
        public long spuId;

        /**
         * 商品销量
         */
        public long saleVolume;

        /**
         * 是否可加入购物车
         */
        public boolean canCart;

        /**
         * 健康金可抵扣金额
         */
        public long healthGoldDeductibleAmount;

        /**
         * 健康金比例
         */
        public double healthGoldRate;

        /**
         * 满减券
         */
        public List<Api_ADROUTER_FullCutDTO> fullCutDTOs;

        /**
         * 折扣券
         */
        public List<Api_ADROUTER_CouponDTO> couponDTOs;

        /**
         * 满折券
         */
        public List<Api_ADROUTER_FullDiscountDTO> fullDiscountDTOs;

        public Api_ADROUTER_Extension() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the int and three strings, then the four lists, then three longs, the boolean
         * byte, the double, and strategy last. This does not follow declaration order, so the
         * reader must follow this sequence, not the field list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.currencyType);
            dest.writeString(this.currentPrice);
            dest.writeString(this.originalPrice);
            dest.writeString(this.extraTitle);
            dest.writeTypedList(this.periods);
            dest.writeTypedList(this.fullCutDTOs);
            dest.writeTypedList(this.couponDTOs);
            dest.writeTypedList(this.fullDiscountDTOs);
            dest.writeLong(this.spuId);
            dest.writeLong(this.saleVolume);
            dest.writeLong(this.healthGoldDeductibleAmount);
            dest.writeByte((byte) (this.canCart ? 1 : 0));
            dest.writeDouble(this.healthGoldRate);
            dest.writeString(this.strategy);
        }

        protected Api_ADROUTER_Extension(Parcel in) {
            this.currencyType = in.readInt();
            this.currentPrice = in.readString();
            this.originalPrice = in.readString();
            this.extraTitle = in.readString();
            this.periods = in.createTypedArrayList(Api_ADROUTER_Period.CREATOR);
            this.fullCutDTOs = in.createTypedArrayList(Api_ADROUTER_FullCutDTO.CREATOR);
            this.couponDTOs = in.createTypedArrayList(Api_ADROUTER_CouponDTO.CREATOR);
            this.fullDiscountDTOs = in.createTypedArrayList(Api_ADROUTER_FullDiscountDTO.CREATOR);
            this.spuId = in.readLong();
            this.saleVolume = in.readLong();
            this.healthGoldDeductibleAmount = in.readLong();
            this.canCart = in.readByte() != 0;
            this.healthGoldRate = in.readDouble();
            this.strategy = in.readString();
        }

        public static final Creator<Api_ADROUTER_Extension> CREATOR = new Creator<Api_ADROUTER_Extension>() {
            @Override
            public Api_ADROUTER_Extension createFromParcel(Parcel source) {
                return new Api_ADROUTER_Extension(source);
            }

            @Override
            public Api_ADROUTER_Extension[] newArray(int size) {
                return new Api_ADROUTER_Extension[size];
            }
        };
    }


    /**
     * A full-cut coupon: one rule instance ID plus its rule entries, each entry a discount and
     * threshold pair.
     */
    public static class Api_ADROUTER_FullCutDTO implements Parcelable {
        /**
         * 规则ID
         */
        public long ruleInstId;

        /**
         * 规则信息
         */
        public List<Api_ADROUTER_RuleInstDTO> ruleInsts;


        public Api_ADROUTER_FullCutDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.ruleInstId);
            dest.writeTypedList(this.ruleInsts);
        }

        protected Api_ADROUTER_FullCutDTO(Parcel in) {
            this.ruleInstId = in.readLong();
            this.ruleInsts = in.createTypedArrayList(Api_ADROUTER_RuleInstDTO.CREATOR);
        }

        public static final Creator<Api_ADROUTER_FullCutDTO> CREATOR = new Creator<Api_ADROUTER_FullCutDTO>() {
            @Override
            public Api_ADROUTER_FullCutDTO createFromParcel(Parcel source) {
                return new Api_ADROUTER_FullCutDTO(source);
            }

            @Override
            public Api_ADROUTER_FullCutDTO[] newArray(int size) {
                return new Api_ADROUTER_FullCutDTO[size];
            }
        };
    }


    /**
     * Same shape as Api_ADROUTER_FullCutDTO. Being a separate type keeps the two coupon kinds
     * apart in the extension's separate lists.
     */
    public static class Api_ADROUTER_FullDiscountDTO implements Parcelable {
        /**
         * 规则ID
         */
        public long ruleInstId;

        /**
         * 规则信息
         */
        public List<Api_ADROUTER_RuleInstDTO> ruleInsts;

        public Api_ADROUTER_FullDiscountDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.ruleInstId);
            dest.writeTypedList(this.ruleInsts);
        }

        protected Api_ADROUTER_FullDiscountDTO(Parcel in) {
            this.ruleInstId = in.readLong();
            this.ruleInsts = in.createTypedArrayList(Api_ADROUTER_RuleInstDTO.CREATOR);
        }

        public static final Creator<Api_ADROUTER_FullDiscountDTO> CREATOR = new Creator<Api_ADROUTER_FullDiscountDTO>() {
            @Override
            public Api_ADROUTER_FullDiscountDTO createFromParcel(Parcel source) {
                return new Api_ADROUTER_FullDiscountDTO(source);
            }

            @Override
            public Api_ADROUTER_FullDiscountDTO[] newArray(int size) {
                return new Api_ADROUTER_FullDiscountDTO[size];
            }
        };
    }


    /**
     * Both amounts are longs, stored and parcelled as given with no conversion.
     */
    public static class Api_ADROUTER_CouponDTO implements Parcelable {
        /**
         * 优惠价格
         */
        public long discountPrice;

        /**
         * 门槛价格
         */
        public long thresholdPrice;

        public Api_ADROUTER_CouponDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.discountPrice);
            dest.writeLong(this.thresholdPrice);
        }

        protected Api_ADROUTER_CouponDTO(Parcel in) {
            this.discountPrice = in.readLong();
            this.thresholdPrice = in.readLong();
        }

        public static final Creator<Api_ADROUTER_CouponDTO> CREATOR = new Creator<Api_ADROUTER_CouponDTO>() {
            @Override
            public Api_ADROUTER_CouponDTO createFromParcel(Parcel source) {
                return new Api_ADROUTER_CouponDTO(source);
            }

            @Override
            public Api_ADROUTER_CouponDTO[] newArray(int size) {
                return new Api_ADROUTER_CouponDTO[size];
            }
        };
    }

    /**
     * Per its field comment, discount can hold either an amount or a rate. This class does not
     * record which, so the meaning comes from the list type that owns it.
     */
    public static class Api_ADROUTER_RuleInstDTO implements Parcelable {
        /**
         * 减免价格/满折比例等
         */
        public long discount;
        /**
         * 门槛价格
         */
        public long threshold;

        public Api_ADROUTER_RuleInstDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.discount);
            dest.writeLong(this.threshold);
        }

        protected Api_ADROUTER_RuleInstDTO(Parcel in) {
            this.discount = in.readLong();
            this.threshold = in.readLong();
        }

        public static final Creator<Api_ADROUTER_RuleInstDTO> CREATOR = new Creator<Api_ADROUTER_RuleInstDTO>() {
            @Override
            public Api_ADROUTER_RuleInstDTO createFromParcel(Parcel source) {
                return new Api_ADROUTER_RuleInstDTO(source);
            }

            @Override
            public Api_ADROUTER_RuleInstDTO[] newArray(int size) {
                return new Api_ADROUTER_RuleInstDTO[size];
            }
        };
    }

    /**
     * startTime and endTime are stored as given. Nothing checks that the end comes after the
     * start.
     */
    public static class Api_ADROUTER_Period implements Parcelable {
        /**
         * 开始时间
         */
        public long startTime;

        /**
         * 结束时间
         */
        public long endTime;


        public Api_ADROUTER_Period() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
        }

        protected Api_ADROUTER_Period(Parcel in) {
            this.startTime = in.readLong();
            this.endTime = in.readLong();
        }

        public static final Creator<Api_ADROUTER_Period> CREATOR = new Creator<Api_ADROUTER_Period>() {
            @Override
            public Api_ADROUTER_Period createFromParcel(Parcel source) {
                return new Api_ADROUTER_Period(source);
            }

            @Override
            public Api_ADROUTER_Period[] newArray(int size) {
                return new Api_ADROUTER_Period[size];
            }
        };
    }


    /**
     * Both URL lists may be null after unmarshalling if they were null when written.
     */
    public static class Api_ADROUTER_DSPMonitor implements Parcelable {
        /**
         * 广告平台ID
         */
        public int vendor;

        /**
         * 曝光监测链接
         */
        public List<String> impUrls;

        /**
         * 点击监测链接
         */
        public List<String> clickUrls;

        public Api_ADROUTER_DSPMonitor() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.vendor);
            dest.writeStringList(this.impUrls);
            dest.writeStringList(this.clickUrls);
        }

        protected Api_ADROUTER_DSPMonitor(Parcel in) {
            this.vendor = in.readInt();
            this.impUrls = in.createStringArrayList();
            this.clickUrls = in.createStringArrayList();
        }

        public static final Creator<Api_ADROUTER_DSPMonitor> CREATOR = new Creator<Api_ADROUTER_DSPMonitor>() {
            @Override
            public Api_ADROUTER_DSPMonitor createFromParcel(Parcel source) {
                return new Api_ADROUTER_DSPMonitor(source);
            }

            @Override
            public Api_ADROUTER_DSPMonitor[] newArray(int size) {
                return new Api_ADROUTER_DSPMonitor[size];
            }
        };
    }


    /**
     * One third-party vendor with a single impression URL and a single click URL, unlike
     * Api_ADROUTER_DSPMonitor, which holds lists.
     */
    public static class Api_ADROUTER_ThirdMonitor implements Parcelable {
        /**
         * 第三方监测ID
         */
        public int vendor;

        /**
         * 第三方曝光监测链接
         */
        public String impUrl;

        /**
         * 第三方点击监测链接
         */
        public String clickUrl;

        public Api_ADROUTER_ThirdMonitor() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.vendor);
            dest.writeString(this.impUrl);
            dest.writeString(this.clickUrl);
        }

        protected Api_ADROUTER_ThirdMonitor(Parcel in) {
            this.vendor = in.readInt();
            this.impUrl = in.readString();
            this.clickUrl = in.readString();
        }

        public static final Creator<Api_ADROUTER_ThirdMonitor> CREATOR = new Creator<Api_ADROUTER_ThirdMonitor>() {
            @Override
            public Api_ADROUTER_ThirdMonitor createFromParcel(Parcel source) {
                return new Api_ADROUTER_ThirdMonitor(source);
            }

            @Override
            public Api_ADROUTER_ThirdMonitor[] newArray(int size) {
                return new Api_ADROUTER_ThirdMonitor[size];
            }
        };
    }


    public static class Api_ADROUTER_Material implements Parcelable {
        /**
         * 素材的url
         */
        public String url;

        /**
         * 素材的高度
         */
        public int height;

        /**
         * 素材的宽度
         */
        public int width;

        public Api_ADROUTER_Material() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // height is written before width, and the constructor reads them in that order.
            // Swapping the order on only one side would exchange the two values.
            dest.writeString(this.url);
            dest.writeInt(this.height);
            dest.writeInt(this.width);
        }

        protected Api_ADROUTER_Material(Parcel in) {
            this.url = in.readString();
            this.height = in.readInt();
            this.width = in.readInt();
        }

        public static final Creator<Api_ADROUTER_Material> CREATOR = new Creator<Api_ADROUTER_Material>() {
            @Override
            public Api_ADROUTER_Material createFromParcel(Parcel source) {
                return new Api_ADROUTER_Material(source);
            }

            @Override
            public Api_ADROUTER_Material[] newArray(int size) {
                return new Api_ADROUTER_Material[size];
            }
        };
    }


}
