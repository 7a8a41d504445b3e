/*
 * Shows the doctor's name card: avatar, name, hospital, department and title, doctor code, and two
 * QR codes switched by a two-tab bar. QrCodePresenter supplies every value. The TAB_PINGAN code is
 * a bitmap built locally, while the TAB_WECHAT code URL is requested when the screen is created
 * and arrives later through onRequestReceived. Tabs only toggle which QR image and caption are
 * visible. If no TAB_WECHAT URL comes back, the tab bar is hidden and the local code is shown
 * alone.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.fragment.NullFragment;

public class QrCodeActivity extends BaseActivity implements IMaxCardView {
	private QrCodePresenter mPresenter;

	private FragmentTabHost mTabHost;
	private TextView mScanTv;
	private ImageView mWeChatIv;
	private ImageView mPingAnIv;
	private ImageView mAvatarIv;
	private TextView mNameTv;
	private TextView mHospitalTv;
	private TextView mDepartmentTitleTv;
	private TextView mDoctorNumberTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_qrcode );
        // The presenter is created right after the layout and before any view is filled, because
        // its constructor builds the local QR bitmap and reads the doctor info the views display.
        mPresenter = new QrCodePresenter( this );

        mTabHost = (FragmentTabHost) Const.findViewById( this, android.R.id.tabhost );
        mTabHost.setup( this, getSupportFragmentManager(), R.id.realtabcontent );
        for( int i=0; i<QrCodePresenter.TAB_COUNT; i++ )
        {
        	// Each tab's tag is its index as a string ("0", "1"), which the change listener parses
        	// back to an index; every tab is given the same NullFragment class.
        	TabHost.TabSpec tabSpec = mTabHost.newTabSpec( String.valueOf(i) ).setIndicator( getTabView(i) );
			mTabHost.addTab(tabSpec, NullFragment.class, null );
        }
		// Restores the presenter's tab index, which starts at TAB_WECHAT.
		mTabHost.setCurrentTab( mPresenter.getTabIndex() );
		mTabHost.setOnTabChangedListener( (idString) -> {
			int index = Integer.valueOf( idString );
			mPresenter.setTabIndex( index );
			displayContent( index );
		} );

        mScanTv = (TextView) Const.findViewById( this, R.id.scan_tv );
        mWeChatIv = (ImageView) Const.findViewById( this, R.id.wechat_iv );
        mPingAnIv = (ImageView) Const.findViewById( this, R.id.pingan_iv );
        mPingAnIv.setImageBitmap( mPresenter.getQrCodeBitmap() );
		mAvatarIv = (ImageView) Const.findViewById( this, R.id.avatar_iv );
		ImageLoader.getInstance().displayImage( mPresenter.getAvatarUrl(), mAvatarIv );
		mNameTv = (TextView) Const.findViewById( this, R.id.tv_name );
		mNameTv.setText( mPresenter.getName() );
		mHospitalTv = (TextView) Const.findViewById( this, R.id.hospital_tv );
		mHospitalTv.setText( mPresenter.getHospital() );
		mDepartmentTitleTv = (TextView) Const.findViewById( this, R.id.department_title_tv );
		mDepartmentTitleTv.setText( mPresenter.getDepartmentTitle() );
		mDoctorNumberTv = (TextView) Const.findViewById( this, R.id.doctor_number_tv );
		mDoctorNumberTv.setText( mPresenter.getDoctorNumber() );
        displayContent( mPresenter.getTabIndex() );

        mPresenter.requestWeChatQrCode();
	}

	private void displayContent( int index )
	{
		// Indices other than the two tab constants leave the caption unchanged.
		switch( index )
		{
			case QrCodePresenter.TAB_WECHAT:
				mScanTv.setText( R.string.pingan_2_2_hm_zhuanxin_minipro );
				break;
			case QrCodePresenter.TAB_PINGAN:
				mScanTv.setText( R.string.BST000170 );
				break;
		}
		displayQrCode( index );
	}

	private void displayQrCode( int index )
	{
		switch( index )
		{
			case QrCodePresenter.TAB_WECHAT:
				// INVISIBLE rather than GONE keeps each image's place in the layout while only one
				// is shown.
				mWeChatIv.setVisibility( View.VISIBLE );
				mPingAnIv.setVisibility( View .INVISIBLE );
				break;
			case QrCodePresenter.TAB_PINGAN:
				mWeChatIv.setVisibility( View.INVISIBLE );
				mPingAnIv.setVisibility( View .VISIBLE );
				break;
		}
	}

	private View getTabView( int index )
	{
		View view = LayoutInflater.from( this ).inflate( R.layout.view_tab, null );
		TextView labelTv = (TextView) Const.findViewById( view, R.id.label_tv );
		labelTv.setText( mPresenter.getLabelResId( index ) );
		return view;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Recycles the presenter's bitmaps and releases its WeChatManager after the activity's own
		// teardown.
		mPresenter.destroy();
	}

	@Override
	protected String getAnalysisString() {
		return "namecard_view_android";
	}

	@Override
	public void onTitleBarCreated() {
		getTitleBar().setTitle( R.string.BST001092 );
	}

	@Override
	public void showToast(String toast) {
	}

	@Override
	public Context getAppContext() {
		return getApplicationContext();
	}

	@Override
	public void finishView() {
	}

	@Override
	public void onRequestReceived(int requestType) {
		switch(requestType)
		{
			case QrCodePresenter.REQUEST_GET_WECHAT_QR_CODE:
				onGetWeChatQrCode();
				break;
		}
	}

	private void onGetWeChatQrCode()
	{
		// A valid URL is loaded into mWeChatIv and the current tab's visibility is reapplied.
		// Otherwise the tabs are hidden and the screen falls back to the local code and its
		// caption, whatever tab was selected.
		if( mPresenter.hasWeChatQrCode() ) {
			ImageLoader.getInstance().displayImage( mPresenter.getWeChatQrCodeUrl(), mWeChatIv );
			displayQrCode( mPresenter.getTabIndex() );
		}
		else{
			mTabHost.setVisibility( View.GONE );
			mScanTv.setText( R.string.BST000170 );
			displayQrCode( QrCodePresenter.TAB_PINGAN );
		}
	}

	@Override
	public void showLoadingView() {
		showLoadingView( null );
	}

	@Override
	public void dismissLoadingView() {
		hideLoadingView();
	}
}
