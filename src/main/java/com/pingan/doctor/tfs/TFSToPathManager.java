/*
 * Turns a stored file key into a full access URL for public thumbnails, private message thumbnails
 * and originals, voice clips and private files. Each image or voice method runs the key through
 * Const.getTfsKey and hands it to a delegate, which builds a TFSUrl and lets a provider format it.
 * getFileUrl instead builds the TFSUrl itself and formats it with the private provider directly.
 * All callers share the one instance from get().
 */
package com.pingan.doctor.tfs;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.tfs.provider.PrivateTFSUrlProvider;
import com.pingan.rn.tfs.TFSUrl;
import com.pingan.doctor.tfs.delegate.IMImageBindDelegate;
import com.pingan.doctor.tfs.delegate.IMLargeImageBindDelegate;
import com.pingan.doctor.tfs.delegate.IMVoiceBindDelegate;
import com.pingan.doctor.tfs.delegate.PublicThumbImageDelegate;

/**
 * Tfs获取访问地址管理类
 * 
 */
public class TFSToPathManager {
	private static TFSToPathManager mInstance;
	private IMLargeImageBindDelegate imLargeImageBindDelegate;

	protected IMVoiceBindDelegate imVoiceBindDelegate;

	/**
	 * Creation happens inside the class lock, so concurrent first calls get the same instance.
	 */
	public static TFSToPathManager get() {
		synchronized (TFSToPathManager.class) {
			if (mInstance == null) {
				mInstance = new TFSToPathManager();
			}
			return mInstance;
		}
	}

	/**
	 * 获取公有库缩略图资源的真实url
	 * 
	 * @param TFS
	 * @param width
	 * @param height
	 * @return
	 */
	public String getPublicThumbImageUrl(String TFS, int width, int height) {
		// A new delegate is made per call because the requested size is held in the delegate.
		PublicThumbImageDelegate delegate = new PublicThumbImageDelegate(width,height);
		return delegate.getImagePath(Const.getTfsKey(TFS));
	}

	/**
	 * 获取即成im消息中缩略图资源的真实url
	 * 
	 * @param TFS
	 * @return
	 */
	public String getPrivateThumbImageUrl(String TFS, int width, int height) {
		IMImageBindDelegate delegate = new IMImageBindDelegate(width, height);
		return delegate.getImagePath(Const.getTfsKey(TFS));
	}

	/**
	 * 获取即成im消息中原图资源的真实url
	 * 
	 * @param TFS
	 * @return
	 */
	public String getPrivateOriginImageUrl(String TFS) {
		// The original-image and voice delegates hold no per-call data, so one lazily created
		// instance of each is reused.
		if(imLargeImageBindDelegate==null){
			imLargeImageBindDelegate = new IMLargeImageBindDelegate();
		}
		return imLargeImageBindDelegate.getImagePath(Const.getTfsKey(TFS));
	}

	/**
	 * 获取即成im消息中语音资源的真实url
	 * 
	 * @param TFS
	 * @return
	 */
	public String getVoiceUrl(String TFS) {
		if(imVoiceBindDelegate==null){
			imVoiceBindDelegate = new IMVoiceBindDelegate();
		}
		return imVoiceBindDelegate.getVoicePath(Const.getTfsKey(TFS));
	}

	/**
	 * 获取私有云文件（如PDF）的访问地址：文件键加上文件网关为它发的令牌
	 *
	 * @param tfsKey
	 * @param fileToken
	 * @return
	 */
	public String getFileUrl(String tfsKey, String fileToken) {
		// The base comes from the environment's private image setting, and the file's own token
		// takes the place of the user token.
		TFSUrl url = new TFSUrl.Builder()
				.baseUrl(ConfigManager.getInstance().getEnvConfig().getPrivateImageUrl())
				.tfsKey(Const.getTfsKey(tfsKey))
				.userToken(fileToken)
				.build();
		return new PrivateTFSUrlProvider().providerUrl(url);
	}

}
