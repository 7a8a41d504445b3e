/*
 * Builds binary request packets in a fixed field order: a 16-bit length slot, two header bytes,
 * then the body fields.
 */
package cn.jpush.proto.parse;

import cn.jiguang.api.utils.OutputDataUtil;

/**
 * 数据打包工具类，负责统一管理接口和定制请求包
 */
public class JPushPackageInfoUtils {
	public static byte[] packageTagAliasInfo(long rid, int sid, long uid,
			String senderId, String reqJson) {
		OutputDataUtil outData = new OutputDataUtil(20480);
		// Placeholder for the length; the final writeU16At call writes outData.current() into this
		// slot after all fields are written, so this write must stay first.
		outData.writeU16(0);
		outData.writeU8(4);
		outData.writeU8(10);
		// rid is cast to int and then written as 16 bits, so only its low-order bits reach the
		// packet; the same holds in packageMsgResponseInfo.
		outData.writeU16((int) rid);
		outData.writeU32(sid);
		outData.writeU32(uid);
		outData.writeByteArrayincludeLength(senderId.getBytes());
		outData.writeByteArrayincludeLength(reqJson.getBytes());
		outData.writeU16At(outData.current(), 0);
		return outData.toByteArray();
	}

	public static byte[] packageMsgResponseInfo(int code, long uid, byte mtype,
			long msgId, long rid, int sid) {
		OutputDataUtil outData = new OutputDataUtil(20480);
		outData.writeU16(0);
		outData.writeU8(1);
		outData.writeU8(4);
		outData.writeU16((int) rid);
		outData.writeU32(sid);
		outData.writeU16(code);
		outData.writeU32(uid);
		outData.writeU8(mtype);
		outData.writeU32(msgId);
		outData.writeU16At(outData.current(), 0);
		return outData.toByteArray();
	}

}
