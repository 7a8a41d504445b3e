/*
 * Builds binary request packets for login, registration, heartbeat and two control messages, and
 * rewrites the sid of an already built packet. Each builder reserves a two-byte length at offset
 * 0, writes two single bytes, then rid and its fields, and finally patches offset 0 with
 * current().
 */
package cn.jiguang.core.proto.common.parse;

import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.core.helper.JClientsHelper;
import cn.jiguang.log.Logger;
import cn.jiguang.utils.StringUtils;

public class JCorePackageUtils {

	public static byte[] packageLoginInfo(long rid, long uid, String password, String appkey,
			long coreVer, long pushVer, long statisticVer, long shareVer, short flag, byte romType) {
		OutputDataUtil regOut = new OutputDataUtil(20480);
		// The length is unknown until every field is written, so zero reserves the first two
		// bytes; total is reused later for the real length.
		int total = 0;
		regOut.writeU16(total);
		regOut.writeU8(0x11);
		regOut.writeU8(0x01);
		// rid is cast to int and written as a 16-bit field here, unlike the 64-bit field in
		// packageCtrlInfo and packageUserCtrlInfo.
		regOut.writeU16((int) rid);
		// Offset 6 (2+1+1+2); changeDataSid overwrites these four bytes.
		regOut.writeU32(total);
		regOut.writeU32(uid);
		regOut.writeU8(0x61);
		regOut.writeU8(0x00);
		regOut.writeU16(total);
		// Length-prefixed bytes in the platform default charset; a null password throws
		// NullPointerException.
		regOut.writeByteArrayincludeLength(password.getBytes());
		regOut.writeU32(pushVer);
		regOut.writeByteArrayincludeLength(appkey.getBytes());
		regOut.writeU8(0x00);
		total = regOut.current();
		regOut.writeU16At(total, 0);
		return regOut.toByteArray();
	}

	public static byte[] packageRegInfo(long rid, String deviceId, String osVer,
			String ext, String extCore, short os) {
		OutputDataUtil regOut = new OutputDataUtil(20480);
		byte success = 0x0A;
		int total = 0;
		regOut.writeU16(total);
		regOut.writeU8(0x07);
		regOut.writeU8(0x00);
		regOut.writeU16((int) rid);
		regOut.writeU32(total);
		regOut.writeByteArrayincludeLength(deviceId.getBytes());
		regOut.writeByteArrayincludeLength(osVer.getBytes());
		regOut.writeByteArrayincludeLength(ext.getBytes());
		regOut.writeU8((byte) 0x0);
		regOut.writeByteArrayincludeLength(extCore.getBytes());
		// result is not used
		JClientsHelper.getInstance().getLoginFlag();
		regOut.writeU8(success);
		total = regOut.current();
		regOut.writeU16At(total, 0);
		return regOut.toByteArray();
	}

	public static byte[] packageHbInfo(long rid, int sid, long uid, short response) {
		OutputDataUtil hbDatas = new OutputDataUtil(20480);
		int total = 0;
		hbDatas.writeU16(total);
		hbDatas.writeU8(0x02);
		hbDatas.writeU8(0x02);
		hbDatas.writeU16((int) rid);
		// sid occupies offset 6, the slot changeDataSid rewrites.
		hbDatas.writeU32(sid);
		hbDatas.writeU32(uid);
		// Example: 2+1+1+2+4+4 = 14 bytes, so 14 is written at offset 0.
		total = hbDatas.current();
		hbDatas.writeU16At(total, 0);
		return hbDatas.toByteArray();
	}

	public static byte[] packageCtrlInfo(int respCode, long uid, long senderId, long rid, int sid) {
		OutputDataUtil hbDatas = new OutputDataUtil(20480);
		int total = 0;
		hbDatas.writeU16(total);
		hbDatas.writeU8(0);
		hbDatas.writeU8(0x19);
		// Here rid is 64 bits, so offset 6 falls inside rid rather than a 32-bit slot.
		hbDatas.writeU64(rid);
		hbDatas.writeU32(sid);
		hbDatas.writeU64(uid);
		hbDatas.writeU16(respCode);
		hbDatas.writeU64(senderId);
		total = hbDatas.current();
		hbDatas.writeU16At(total, 0);
		return hbDatas.toByteArray();
	}

	public static byte[] getSendData(byte[] regBuf, int type) {
		// Returns the same array it receives after logging its hex form; type is not used.
		byte[] totalRegBuf = regBuf;
		Logger.v("CorePackage","convertData:" + StringUtils.toHexLog(totalRegBuf));
		return totalRegBuf;

	}

	public static byte[] packageUserCtrlInfo(long rid, int sid, long uid, short version, short cmd, String mToken) {
		OutputDataUtil hbDatas = new OutputDataUtil(20480);
		int total = 0;
		hbDatas.writeU16(total);
		hbDatas.writeU8(0);
		hbDatas.writeU8(0x1A);
		hbDatas.writeU64(rid);
		hbDatas.writeU32(sid);
		hbDatas.writeU64(uid);
		hbDatas.writeU8(version);
		hbDatas.writeU8(cmd);
		// A null mToken throws NullPointerException.
		hbDatas.writeByteArrayincludeLength(mToken.getBytes());
		total = hbDatas.current();
		hbDatas.writeU16At(total, 0);
		return hbDatas.toByteArray();
	}

	public static byte[] changeDataSid(int sn, byte[] data) {
		OutputDataUtil out = new OutputDataUtil(20480);
		out.writeByteArray(data);
		// Writes data into a new buffer, then replaces the four bytes at offset 6 with sn.
		out.writeU32At(sn, 6);
		return out.toByteArray();
	}
}
