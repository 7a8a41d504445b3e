/*
 * Keeps a process-wide repeat counter, gated by a make_data_open flag that is read once from an
 * app asset when the single instance is first used. needMakeData is true only while that flag is
 * on and the counter is non-zero. increaseSelf, reduceSelf, setRepeatCount and resetRepeatCount
 * move the counter, and none of them store a negative value except through int overflow.
 */
package com.ixreza.agent.android.comm.upload;

import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;

import java.io.InputStream;
import java.util.Properties;

public class DataMakerTest {
	private int repeatCount = 0;
	private boolean makeDataOpen = false;
	/**
	 * Reads make_data_open from the ixreza_make_data.properties asset. A missing file, a missing
	 * key or any exception leaves makeDataOpen false.
	 */
	private DataMakerTest(){
		InputStream inputStream = null;
		try {
			inputStream = AppStaticUtils.getContext().getAssets().open("ixreza_make_data.properties");
			Properties properties = new Properties();
			properties.load(inputStream);
			makeDataOpen = Boolean.parseBoolean(properties.getProperty("make_data_open"));
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Holder delays construction, and so the asset read, until getInstance is first called.
	 * AppStaticUtils must have its context by then, or getAssets throws, the exception is
	 * swallowed and makeDataOpen stays false.
	 */
	private static class Holder {
		static DataMakerTest instance = new DataMakerTest();
	}
	public static DataMakerTest getInstance(){
		return Holder.instance;
	}
	
	public int getRepeatCount(){
		return repeatCount;
	}
	/**
	 * Returns true in every case. A counter at zero or below restarts at 1 rather than counting up
	 * from a negative value.
	 */
	public boolean increaseSelf(){
		if(repeatCount <= 0){
			repeatCount = 1;
			return true;
		}
		
		repeatCount++;
		return true;
	}
	public boolean needMakeData(){
		return makeDataOpen && (repeatCount != 0);
	}
	/**
	 * Returns false only when the count was already zero or below. For example, 0 becomes -1, is
	 * clamped back to 0 and gives false, while 1 becomes 0 and gives true.
	 */
	public boolean reduceSelf(){
		if(--repeatCount < 0){
			repeatCount = 0;
			return false;
		}
		return true;
	}
	public void resetRepeatCount() {
		repeatCount = 0;
	}
	public void setRepeatCount(int count) {
		if(count < 0)
			return;
		repeatCount = count;
	}
}
