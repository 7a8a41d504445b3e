/*
 * Carries the unified upgrade response: version number and name, download url, app id,
 * description, extension text, a forced-upgrade flag with its own prompt text, and the package
 * md5.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;

/**
 * 统一升级返回信息
 */
public class Api_SNATCH_AppUpgradeInfo implements Serializable {
	/** 版本号  */
	public long version;
	/** 版本名称  */
	public String versionName;
	/** 下载地址  */
	public String downloadUrl;
	/** app id  */
	public long appId;
	/** 升级描述  */
	public String desc;
	/** 扩展信息  */
	public String ext;
	/** 是否强制升级  */
	public boolean forceUpgrade;
	/** 安装包md5  */
	public String installationPackageMd5;
	/** 强制升级提示文案  */
	public String forceDesc;
	@Override
	public String toString() {
		// Fields print in alphabetical order, not in declaration order.
		return "Api_SNATCH_AppUpgradeInfo [appId=" + appId + ", desc=" + desc
				+ ", downloadUrl=" + downloadUrl + ", ext=" + ext
				+ ", forceDesc=" + forceDesc + ", forceUpgrade=" + forceUpgrade
				+ ", installationPackageMd5=" + installationPackageMd5
				+ ", version=" + version + ", versionName=" + versionName + "]";
	}
}
