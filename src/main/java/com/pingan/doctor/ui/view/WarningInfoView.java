/*
 * Shows a warning banner when the doctor's profile status is "UN_COMMITTED". It checks the cached
 * doctor info first and fetches it over the network only when no cache exists. A successful fetch
 * also updates the cache. Tapping the banner's content opens the basic-info guide screen. Tapping
 * close posts integer event 5. While attached, this view is registered on the event bus and hides
 * the banner when it receives that event.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.usercenter.utils.StringUtil;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.event.IntegerEvent;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.personalinfo.GuideBasicInfoActivity;
import com.pingan.papd.wrapper.EventBusWrapper;

public class WarningInfoView extends RelativeLayout {
	private static final String TAG = WarningInfoView.class.getSimpleName();

	private Context mContext;
	private ViewGroup mLayout;
	private ViewGroup mImageTextLayout;
	private ImageView mCloseImageView;

	public WarningInfoView(Context context) {
		super(context);
		initView();
	}

	public WarningInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WarningInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		mContext = getContext();
		LayoutInflater.from(mContext).inflate(R.layout.layout_info_warning,
				this, true);
		// mLayout is the banner container; its visibility is toggled by the status checks and by
		// event 5.
		mLayout = (ViewGroup) findViewById(R.id.layout_info_warning);
	}

	private void doGetDoctorInfo() {
		DoctorInfoNetTask.doGetDoctorInfoV2(getContext(), new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {
			@Override
			public void onComplete(Api_DOCPLATFORM_DoctorResp result) {
				// Success requires both the success flag and a non-null doctorInfo; anything else
				// is routed to onError.
				if(result.baseResult.isSuccess && result.doctorInfo != null){
					// Only makes the banner visible here; it is hidden only through event 5.
					if("UN_COMMITTED".equals(result.doctorInfo.status))
					{
						mLayout.setVisibility(View.VISIBLE);
					}
					DoctorInfo docInfo = DoctorInfo.from(result.doctorInfo);
					// DoctorInfo.from may return null, in which case the cache is left unchanged.
					if(docInfo != null) DoctorInfoManager.get().updateDoctorInfo(docInfo);
				}else{
					// The error code is turned into a String and parsed back to an int before
					// being passed to onError, which only logs the message.
					this.onError(Integer.parseInt(result.baseResult.errorCode + ""), result.baseResult.descErrorMessage);
				}
			}


			@Override
			public void onError(int errorCode, String errorMessage) {
				Log.i(TAG, "error = " + errorMessage);
			}
		});
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Android calls onFinishInflate only after inflation from XML, so these handlers and the
		// status check are set up only on that route.
		mImageTextLayout = (LinearLayout) findViewById(R.id.layout_image_text);
		mImageTextLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(),
						GuideBasicInfoActivity.class);
				getContext().startActivity(intent);
			}
		});

		mCloseImageView = (ImageView) findViewById(R.id.image_close);
		mCloseImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any registered receiver of event type 5, including this view's own handler,
				// hides the banner.
				EventBusWrapper.postIntegerEvent(5);
			}
		});
		// Runs once per inflation, so the status is not checked again later.
		doTryGetDoctorInfo();
	}
	
	private void doTryGetDoctorInfo(){
		DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
		// A null cache triggers the network fetch. Otherwise the banner is shown only for a
		// non-empty "UN_COMMITTED" status.
		if(doctorInfo == null) this.doGetDoctorInfo();
		else if(!StringUtil.isStrEmpty(doctorInfo.status) && doctorInfo.status.equals("UN_COMMITTED"))
		{
			mLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
        // Registration here is paired with unregister on detach, so events are received only while
        // attached.
        EventBusWrapper.register(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Always consumes touches, so they do not reach views behind the banner.
		return true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBusWrapper.unregister(this);
	}
	
	public void onEventMainThread( IntegerEvent integerEvent) {
        // Other integer event types are ignored.
        if (integerEvent.getEventType() == 5) {
		    mLayout.setVisibility(View.GONE);
        }
	}
}
