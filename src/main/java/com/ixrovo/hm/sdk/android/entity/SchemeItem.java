/*
 * Builds an implicit Intent carrying the fixed action string, with a SchemeItem holding the given
 * content and type attached as a Serializable extra under the key "extra".
 */
package com.ixrovo.hm.sdk.android.entity;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class SchemeItem implements Serializable {
	private static final long   serialVersionUID = -412148671485659451L;

	public static String        EXTRA = "extra";
	public static String        ACITVITY_ACTION = "com.pingan.papd.doctor.scheme";

	public String content;

	public String type;

	public SchemeItem(String content, String type){
		this.content = content;
		this.type = type;
	}

	public static Intent getIntent(Context context, String content, String contentType) {
		Intent intent = new Intent();
		intent.setAction(ACITVITY_ACTION);
		SchemeItem mItem = new SchemeItem(content, contentType);
		// Stored as Serializable, so a receiver reads it back with this same EXTRA key and a cast.
		intent.putExtra(SchemeItem.EXTRA, mItem);
		return intent;
	}
}
