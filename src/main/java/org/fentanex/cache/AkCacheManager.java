/*
 * Factory for the app's caches: in-memory LRU or soft-reference caches, SQLite-backed caches that
 * differ in database file, table and the last constructor argument, and on-disk bitmap caches.
 * Each call builds a new cache object. The bitmap caches subclass FilesCacheSDFoldersImpl and
 * supply xform, which reads a file back into a Bitmap, and output, which writes one. The two
 * bitmap caches differ only in folder name and encoding.
 */
package org.fentanex.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.fentanex.util.Log;

public class AkCacheManager {
	
	/**
	 * Below HONEYCOMB_MR1 the dummy implementation is returned instead of the LRU one, with the
	 * same capacity passed in.
	 */
	public static<K,V> MemCache<K,V> newMemLruCache(int capacity){
		 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {  
			 return new MemCacheLruImpl<K,V>(capacity);
		 }else{
			 return new MemCacheDummyImpl<K, V>(capacity);
		 }
	}
	
	public static<K,V> MemCache<K,V> newMemSoftRefCache(){
		 return new MemCacheSoftRefImpl<K, V>();
	}
	
	public static SimpleCache getSimpleCache(Context context){
		return new SimpleCacheSqliteImpl(context, "simplecache.db", "defaulttable", 1, -1);
	}
	
	public static SimpleCache getSimpleCache(Context context, String table){
		return new SimpleCacheSqliteImpl(context, "simplecache.db", table, 1, -1);
	}
	
	public static SimpleCache getSimpleCache(Context context, String table, int reserveTimeHours){
		// Hours are converted to milliseconds; for example, 24 gives 24*60*60*1000 = 86,400,000.
		// Only the last factor is long, so the first two products are computed as int.
		return new SimpleCacheSqliteImpl(context, "simplecache.db", table, 1, reserveTimeHours*60*60*1000L);
	}
	
	public static SimpleCache getAppData(Context context){
		return new SimpleCacheSqliteImpl(context, "appdata.db", "defaulttable", 1, 0);
	}
	
	public static SimpleCache getAppData(Context context, String table){
		return new SimpleCacheSqliteImpl(context, "appdata.db", table, 1, 0);
	}
	
	public static FilesCache<Bitmap> getImageFilesCache(Context context){
		return new FilesCacheSDFoldersImpl<Bitmap>(context, "image0") {
			@Override
			protected Bitmap xform(String fileAbsoPath) {
				// Returns null both when BitmapFactory cannot decode the file and on
				// OutOfMemoryError, so callers cannot tell the two cases apart.
				Bitmap curBitmap = null;
				try {
					curBitmap = BitmapFactory.decodeFile(fileAbsoPath);
				} catch (OutOfMemoryError e) {
					Log.e("FilesCacheSDFoldersImpl", e.toString(), e);
					curBitmap = null;
				}
				return curBitmap;
			}
			
			@Override
			protected void output(String fileAbsoPath, String fileName, Bitmap bitmapT, String imgUrl) {
				File file = null;
				BufferedOutputStream bos = null;
				try{
					file = new File(fileAbsoPath);
					// Creates the folder chain first so the FileOutputStream below can open the
					// file. Write errors are only printed, so the caller gets no signal that a
					// write failed.
					file.mkdirs();
					file = new File(file, fileName);
					bos = new BufferedOutputStream(new FileOutputStream(file));
					// Always JPEG at quality 75, whatever the source format, so any transparency
					// in the bitmap is lost.
					bitmapT.compress(Bitmap.CompressFormat.JPEG, 75, bos);
				}catch(Exception e){
					e.printStackTrace();
				}finally {
					if(bos!=null){
						try {
							bos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
	}

	public static FilesCache<Bitmap> getResImageFilesCache(Context context){
		return new FilesCacheSDFoldersImpl<Bitmap>(context, "image_res") {
			@Override
			protected Bitmap xform(String fileAbsoPath) {
				Bitmap curBitmap = null;
				try {
					curBitmap = BitmapFactory.decodeFile(fileAbsoPath);
				} catch (OutOfMemoryError e) {
					Log.e("FilesCacheSDFoldersImpl", e.toString(), e);
					curBitmap = null;
				}
				return curBitmap;
			}
			
			@Override
			protected void output(String fileAbsoPath, String fileName, Bitmap bitmapT, String imgUrl) {
				File file = null;
				BufferedOutputStream bos = null;
				try{
					file = new File(fileAbsoPath);
					// Same write path as the cache above; only the folder name and the encoding
					// choice differ.
					file.mkdirs();
					file = new File(file, fileName);
					bos = new BufferedOutputStream(new FileOutputStream(file));
					// keep the source format when the url names one, JPEG otherwise
					if (!TextUtils.isEmpty(imgUrl) && imgUrl.toLowerCase().endsWith(".png")) {
						// Matching ignores case: a url ending in .PNG is lowercased first and
						// takes this branch.
						bitmapT.compress(Bitmap.CompressFormat.PNG, 100, bos);
					} else if (!TextUtils.isEmpty(imgUrl) && imgUrl.toLowerCase().endsWith(".webp")) {
						bitmapT.compress(Bitmap.CompressFormat.WEBP, 90, bos);
					} else {
						// A null or empty url, or one with any other ending, lands here.
						bitmapT.compress(Bitmap.CompressFormat.JPEG, 90, bos);
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally {
					if(bos!=null){
						try {
							bos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
	}
}
