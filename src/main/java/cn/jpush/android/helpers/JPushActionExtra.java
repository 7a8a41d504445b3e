/*
 * Extends JActionExtra with a pre-login hook that only logs bad input and returns null, and a
 * tag/alias callback that turns a sequence id and result code into a broadcast.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.api.JActionExtra;
import cn.jpush.android.JPush;
import cn.jpush.android.util.Logger;

public class JPushActionExtra extends JActionExtra {
	
    public Object beforLogin(Context context, int version, String filedName) {
        if(context == null){
            Logger.e("JPushProtocolAction", "context was null");
        }else if(TextUtils.isEmpty(filedName)){
            Logger.e("JPushProtocolAction", " filed name was empty");
            return null;
        }

		return null;
	}

	public void handleTagAliasWithV32(Context context, long seq,
			int result) {

		try {
			Intent i = new Intent();
			// The category limits delivery to intent filters that declare JPush.PKG_NAME among
			// their categories.
			i.addCategory(JPush.PKG_NAME);
			i.setAction("cn.jpush.android.intent.TAG_ALIAS_CALLBACK");
			i.putExtra("tagalias_errorcode", result);
			i.putExtra("tagalias_seqid", seq);
			context.sendBroadcast(i);
		} catch (Throwable e) {
			Logger.dd("JPushProtocolAction",
					"handleTagAliasWithV32 error:" + e.getMessage());
		}
	}
}
