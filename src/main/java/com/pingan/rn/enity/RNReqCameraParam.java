/*
 * Holds the options for opening the camera or media picker and turns them into two outputs: a
 * key/value map for the EntryParam interface and a JSON string. Both outputs carry most of the
 * same options, partly under different keys. The map adds a fixed rnTag and names the duration
 * maxRecordDuration. The JSON adds isThumbnailsPhoto and a derived boolean front, and names the
 * duration maxDuration. toFlags picks launch flags from the kind of Context it is given.
 */
package com.pingan.rn.enity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pingan.rn.interfaces.EntryParam;
import com.pingan.rn.utils.SafeUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头启动参数
 */
@Instrumented
public class RNReqCameraParam implements EntryParam {
	public int frame;
	public String limitVideoDurationTipTitle;//视频录制超过最大时长后底部文本toast提示语
	public double limitVideoDuration = 15.0;//设置录像长度时限，单位秒，默认15
	public double limitVideoMaxSize = 30.0;//设置视频大小时限，单位兆，默认30
	public String limitVideoMaxSizeTipTitle;//视频录制超过最大大小后底部文本toast提示语
	public String prompt = null;
	public int cameraType;
	public boolean allowsEditing; //允许裁切
	public String imageFileType = "jpg";//jpg or png
	public double quality = 0.2; //图片品质 0-1
	public int mediaType;
	public String videoBitRate = "medium";//high,low,medium
	public String imageSaveDir ;//图片保存目录
	public boolean multiSelect;//是否支持多选
	public int maxNumber = 1;//最大可选张数
	public int maxDuration = 25;//最大可录像时间
	public boolean showVideo = true;//是否支持视频资源浏览
	public boolean isThumbnailsPhoto = true;//当资源为视频类型时，是否需要缩略图
	public String videoFileType;
	public String trackEventSource;//跟踪事件来源
	public boolean onlyVideo = false;//多选是否仅支持视频
	public String cameraFront;
	public String maxNumberTipTitle;//多选超过个数后底部文本toast提示语

	/**
	 * Key names are per-instance final fields, not static constants, so they are read through an
	 * instance. KEY_CAMERA_FRONT carries the raw cameraFront string, not a boolean.
	 */
	public final  String KEY_FRAME = "frame";
	public final String KEY_PROMPT = "prompt";
	public final String KEY_CAMERATYPE = "cameraType";
	public final String KEY_ALLOWSEDITING = "allowsEditing";
	public final String KEY_IMAGEFILETYPE = "imageFileType";
	public final String KEY_QUALITY = "quality";
	public final String KEY_MEDIATYPE = "mediaType";
	public final String KEY_IMAGESAVEDIR = "imageSaveDir";
	public final String KEY_RN_TAG = "rnTag";//业务标识
	public final String KEY_MAX_DURATION = "maxRecordDuration";
	public final String KEY_VIDEO_FILE_TYPE = "videoFileType";
	public final String KEY_VIDEO_BIT_RATE = "videoBitRate";
	public final String KEY_TRACK_EVENT_SOURCE = "trackEventSource";
	public final String KEY_ONLY_VIDEO = "onlyVideo";
	public final String KEY_CAMERA_FRONT = "Camera_faceId";

	/**
	 * create map
	 */
    @Override
	public Map<String, Object> toMapParam() {
		// Every entry except quality goes through SafeUtils.put4Safe. Quality is put into the
		// HashMap directly as a boxed Double.
		Map<String, Object> mMap = new HashMap<String, Object>();
		// rnTag is always recordVideo, whatever mediaType holds.
		SafeUtils.put4Safe(mMap,KEY_RN_TAG, "recordVideo");
		SafeUtils.put4Safe(mMap,KEY_FRAME, this.frame);
		SafeUtils.put4Safe(mMap,KEY_PROMPT, this.prompt);
		SafeUtils.put4Safe(mMap,KEY_CAMERATYPE, this.cameraType);
		SafeUtils.put4Safe(mMap,KEY_ALLOWSEDITING, this.allowsEditing);
		SafeUtils.put4Safe(mMap,KEY_IMAGEFILETYPE, this.imageFileType);
		mMap.put(KEY_QUALITY, this.quality);
		SafeUtils.put4Safe(mMap,KEY_MEDIATYPE, this.mediaType);
		SafeUtils.put4Safe(mMap,KEY_VIDEO_BIT_RATE, this.videoBitRate);
		SafeUtils.put4Safe(mMap,KEY_IMAGESAVEDIR, this.imageSaveDir);
		SafeUtils.put4Safe(mMap,KEY_MAX_DURATION,this.maxDuration);
		SafeUtils.put4Safe(mMap,KEY_VIDEO_FILE_TYPE,this.videoFileType);
		SafeUtils.put4Safe(mMap,KEY_TRACK_EVENT_SOURCE,this.trackEventSource);
		SafeUtils.put4Safe(mMap,KEY_ONLY_VIDEO,this.onlyVideo);
		SafeUtils.put4Safe(mMap,KEY_CAMERA_FRONT , this.cameraFront);//是否为前置摄像头
		return mMap;
	}


	/**
	 * 构造JSON String
	 */
	public String buildCameraJson(){
		// A JSONException from any put skips the remaining puts; the exception is printed, and the
		// entries added so far still become the returned string. For example, org.json rejects a
		// NaN or infinite double, so a NaN quality leaves only frame through imageFileType in the
		// result.
		JSONObject mObject = new JSONObject();
		try {
			mObject.put("frame", this.frame);
			mObject.put("prompt", this.prompt);
			mObject.put("cameraType", this.cameraType);
			mObject.put("allowsEditing", this.allowsEditing);
			mObject.put("imageFileType", this.imageFileType);
			mObject.put("quality", this.quality);
			mObject.put("mediaType", this.mediaType);
			mObject.put("videoBitRate", this.videoBitRate);
			mObject.put("imageSaveDir", this.imageSaveDir);
			mObject.put("maxDuration",this.maxDuration);
			mObject.put("isThumbnailsPhoto",this.isThumbnailsPhoto);
			mObject.put("videoFileType",this.videoFileType);
			mObject.put("trackEventSource",this.trackEventSource);
			// 是否前置摄像头
			mObject.put("front", isFrontCamera());
			mObject.put("onlyVideo",this.onlyVideo);
			mObject.put("Camera_faceId", this.cameraFront);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JSONObjectInstrumentation.toString(mObject);
	}


	/**
	 * Returns 1 unless multi-select is on and maxNumber is positive. For example, maxNumber 9
	 * gives 1 with multiSelect false and 9 with it true, and maxNumber 0 with multiSelect true
	 * gives 1.
	 */
	public int getMaxNumber(){
		if(maxNumber <=0||!multiSelect){
			return 1;
		}
		return maxNumber;
	}

	/**
	 * 非Activity的Context启动时需要开启新的task
	 */
	@Override
	public int toFlags(Context context){
		int flags;
		// An Application or Service context gets FLAG_ACTIVITY_NEW_TASK; an Activity, or any
		// subclass of it, gets 0.
		if (!(context instanceof Activity)) {
			flags = Intent.FLAG_ACTIVITY_NEW_TASK;
		}else{
			flags = 0;
		}
        return flags;
	}


	/**
	 * 是否使用前置
	 */
	private boolean isFrontCamera() {
		// Only the exact string back selects the rear camera. Null, empty or any other value,
		// including Back with a capital B, counts as front.
		return !"back".equals(cameraFront);
	}

	/**
	 * 是否裁切
	 */
	private boolean needCropImage(){
		return allowsEditing;
	}



}
