/*
 * Supplies the name-card screen with the doctor's details from the cached DoctorInfo and builds
 * its QR codes. The constructor scales the launcher icon to about 40 pixels. It then renders the
 * doctor's QR URL into a 300-pixel QR bitmap with that icon stamped in its centre. These bitmaps
 * are kept in a list that destroy recycles. The TAB_WECHAT URL is requested through the model and
 * stored via setWeChatQrCodeUrl, after which hasWeChatQrCode and getWeChatQrCodeUrl expose it.
 */
package com.pingan.doctor.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.StringRes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.im.core.xmpp.R;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.DoctorBasicInfo;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.presenter.BasePresenter;
import com.pingan.doctor.utils.WeChatManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class QrCodePresenter extends BasePresenter implements IMaxCardPresenter {
	protected static final int REQUEST_GET_WECHAT_QR_CODE = 0;
	protected static final int TAB_WECHAT = 0;
	protected static final int TAB_PINGAN = 1;
	/**
	 * The tab indices double as switch cases in the activity; TAB_COUNT is one past the last
	 * index, giving two tabs.
	 */
	protected static final int TAB_COUNT = TAB_PINGAN + 1;
	private IMaxCardView mView;
    /**
     * Every bitmap created here goes into this list so destroy can recycle them together.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();
	private Bitmap mQrCodeBitmap;
	private Bitmap mIconBitmap;
	private String mWeChatQrCodeUrl;
	private Model mModel;
	private WeChatManager mWeChatManager = WeChatManager.getInstance();
	private int mTabIndex = TAB_WECHAT;
	private DoctorBasicInfo mBasicInfo;

	QrCodePresenter(IMaxCardView maxCardView )
	{
		mView = maxCardView;
		mModel = new Model( this );
		mBasicInfo = new DoctorBasicInfo( getDoctorInfo() );
		// The icon must exist before the QR bitmap, since QR drawing copies mIconBitmap pixels
		// into its centre.
		createIconBitmap();
		createQrCodeBitmap();
		mWeChatManager.init( mView.getAppContext() );
	}

	int getTabIndex()
	{
		return mTabIndex;
	}

	protected void setTabIndex( int index )
	{
		mTabIndex = index;
	}

	protected Bitmap getQrCodeBitmap()
	{
		return mQrCodeBitmap;
	}

	private String getQrCodeUrl()
	{
		return DoctorInfoManager.get().getQrCodeUrl();
	}

	private void createQrCodeBitmap()
	{
		try {
			// The URL text is kept as-is and encoded as UTF-8 in the code. On failure mQrCodeBitmap
			// stays null.
			mQrCodeBitmap = createQRCodeBitmapByText(new String(getQrCodeUrl().getBytes("UTF-8"), "UTF-8"));
            mBitmapList.add( mQrCodeBitmap );
		} catch( WriterException e ){
			e.printStackTrace();
		} catch( UnsupportedEncodingException e ){
			e.printStackTrace();
		}
	}

	protected void destroy()
	{
		Const.recycleBitmap( mBitmapList );
		mWeChatManager.destroy();
	}

	private void createIconBitmap()
	{
		BitmapDrawable bmpDraw = (BitmapDrawable) mView.getAppContext().getResources().getDrawable( R.drawable.ic_launcher );
		Bitmap drawableBitmap = bmpDraw.getBitmap();
		// The drawable's bitmap is copied, then scaled by 40/width and 40/height: for a 192-pixel
		// icon, sx = 40/192 ≈ 0.208, giving about 40×40. Both the copy and the scaled icon go into
		// the recycle list.
		Bitmap bitmap = Const.copyBitmap( drawableBitmap );

		// 创建操作图片是用的matrix对象
		Matrix matrix = new Matrix();
		// 计算缩放比例
		float sx = ((float) 40 / bitmap.getWidth());
		float sy = ((float) 40 / bitmap.getHeight());
		// 设置缩放比例
		matrix.setScale(sx, sy);
		// 建立新的bitmap，其内容是对原bitmap的缩放后的图
		mIconBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				matrix, false);
        mBitmapList.add( mIconBitmap );
		mBitmapList.add( bitmap );
	}

	protected long getDoctorId()
	{
		return getDoctorInfo().userId;
	}
	
	private Bitmap createQRCodeBitmapByText(String str) throws WriterException {
		Hashtable<EncodeHintType,Object> hints = new Hashtable<>();
		
		//内容所使用编码
		hints.put( EncodeHintType.CHARACTER_SET, "utf-8");

		// A margin of 1 keeps a one-module quiet zone around the code inside the 300×300 area.
		hints.put( EncodeHintType.MARGIN, 1);

		BitMatrix matrix =  new MultiFormatWriter().encode(str,
				 BarcodeFormat.QR_CODE, 300, 300, hints);

		 int width = matrix.getWidth();
		 int height = matrix.getHeight();

		 int halfW = width / 2;
		 int halfH = height / 2;
		 
		 int[] pixels = new int[width * height];

		 for (int y = 0; y < height; y++) {
			 for (int x = 0; x < width; x++) {
				 // A 39×39 square around the centre is filled from the icon: with width 300, halfW
				 // is 150, so x runs from 131 to 169 and reads icon columns 1 to 39. Elsewhere,
				 // dark modules become opaque black and light ones stay 0, which is fully
				 // transparent in ARGB_8888.
				 if (x > halfW - 20 && x < halfW + 20
						 && y > halfH - 20 && y < halfH + 20) {
					 pixels[y * width + x] = mIconBitmap.getPixel(x - halfW + 20, y
							 - halfH + 20);
				 } else {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					}
				 }

		     }
		 }
		 
		 Bitmap bitmap = Bitmap.createBitmap(width, height,
		        Bitmap.Config.ARGB_8888);
		 bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		 return bitmap;
	}
	
	private DoctorInfo getDoctorInfo()
	{
		return DoctorInfoManager.get().getDoctorInfo();
	}
	
	protected String getAvatarUrl()
	{
		return ImageUtils.getPublicImageFullUrl( getDoctorInfo().avatar );
	}
	
	protected String getName()
	{
		return getDoctorInfo().name;
	}
	
	protected String getHospital()
	{
		return getDoctorInfo().hospitalName;
	}
	
	protected String getDepartmentTitle()
	{
		// Joins the department and job title with " | ", for example "Cardiology | Chief
		// Physician".
		return mBasicInfo.departmentName + " | " + mBasicInfo.getJobTitleString();
	}
	
	protected String getDoctorNumber()
	{
		// Formats the doctor code into the BST000148 string resource.
		return mView.getAppContext().getString( com.pingan.doctor.R.string.BST000148,
				getDoctorInfo().doctorCode );
	}

	protected void requestWeChatQrCode()
	{
		mModel.requestWeChatQrCode();
	}

	protected String getWeChatQrCodeUrl()
	{
		return mWeChatQrCodeUrl;
	}

	protected boolean hasWeChatQrCode()
	{
		// Decided by Const.isValid on the URL stored through setWeChatQrCodeUrl.
		return Const.isValid( mWeChatQrCodeUrl );
	}

	@Override
	public IBaseView getView() {
		return mView;
	}

	@StringRes protected int getLabelResId( int index )
	{
		// Indices outside the two tabs return 0, which is not a valid resource id.
		int resId = 0;
		switch( index )
		{
			case TAB_WECHAT:
				resId = com.pingan.doctor.R.string.pingan_2_2_hm_zhuanxin_minipro_only;
				break;
			case TAB_PINGAN:
				resId = com.pingan.doctor.R.string.BST000378;
				break;
		}
		return resId;
	}

	@Override
	public void setWeChatQrCodeUrl( String url )
	{
		mWeChatQrCodeUrl = url;
	}

}
