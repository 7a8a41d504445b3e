/*
 * Uploads a medical record made of text plus optional images. When images are given, a background
 * thread walks the list. Paths that exist as local files are uploaded privately and replaced by
 * the server path read from the response, while other paths are kept unchanged. A shared atomic
 * countdown, started at the list size, drops by one per image whether its upload succeeded, failed
 * or was skipped. The call that brings it to zero passes a copy of the collected paths to
 * doUpload. With no images, doUpload runs directly with a null path list.
 */
package com.pingan.doctor.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.network.NetListener;
import com.ixrovo.hm.sdk.android.helper.ApiContextHelper;
import com.pingan.papd.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MedicalRecordsController extends BaseLogicController {
    public MedicalRecordsController(Context liveContext, Handler liveHandler) {
        super(liveContext, liveHandler);
    }

    public void uploadWithUrl(final long uid, final String txtStr, final List<String> imgUrls){
        if(imgUrls!=null && !imgUrls.isEmpty()){
            //需要上传图片
            new Thread(){

                @Override
                public void run() {
                    syncUploadBy(uid, txtStr, imgUrls);
                }
            }.start();
        } else{
            // 直接上传文本
            doUpload(uid, txtStr, null);
        }

    }

    /**
     * 当图片的路径为本地路径的时候，要上传图片
     *
     * @param uid
     * @param imgUrl
     */
    private void syncUploadBy(final long uid, final String txtStr, final List<String> imgUrl){
        // Upload callbacks may write from different threads, so paths are collected in a
        // synchronized list. Their order follows the order in which callbacks finish, not the
        // input order.
        final List<String> tfsPaths = Collections.synchronizedList(new ArrayList<String>());
        // Counts images not yet finished. For example, three images start it at 3, and only the
        // third finishOne call sees 0 and triggers doUpload.
        final AtomicInteger remaining = new AtomicInteger(imgUrl.size());
        for(final String imgPath : imgUrl){
            // Only an existing local file is uploaded; any other path goes straight into the
            // result list.
            if(new File(imgPath).exists()){
                ApiContextHelper.doUploadPrivateImage(mContext, new File(imgPath).getAbsolutePath(), new NetListener<String>() {
                    @Override
                    public void onSuccess(String  result) {
                        if(!TextUtils.isEmpty(result)){
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                String fileName = FileUtil.getFileName(new File(imgPath).getAbsolutePath());
                                // content中以fileName作为key存放上传后的路径
                                JSONObject content = jsonObject.optJSONObject("content");
                                // A response without content, or without the file's name as a key,
                                // adds no path. The image still counts as finished below.
                                if(content!=null && content.has(fileName)){
                                    tfsPaths.add(content.optString(fileName));
                                    // Posted once for each image whose server path was recorded.
                                    sendMessage(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after parsing whether or not a path was found, so a bad response or
                        // a parse exception still advances the countdown.
                        finishOne(remaining, uid, txtStr, tfsPaths);
                    }

                    @Override
                    public void onFail(int statusCode, String result) {
                        // 返回失败
                        finishOne(remaining, uid, txtStr, tfsPaths);
                    }
                });

            } else{
                tfsPaths.add(imgPath);
                finishOne(remaining, uid, txtStr, tfsPaths);
            }

        }
    }

    private void finishOne(AtomicInteger remaining, long uid, String txtStr, List<String> tfsPaths){
        // decrementAndGet is atomic, so exactly one caller sees zero and doUpload runs once per
        // batch.
        if(remaining.decrementAndGet() == 0){
            // Iterating a synchronized list requires holding its lock, so the copy is made inside
            // this block and doUpload receives a stable list.
            synchronized (tfsPaths) {
                doUpload(uid, txtStr, new ArrayList<String>(tfsPaths));
            }
        }
    }

    private void doUpload(long uid, String txtStr, List<String> tfsPaths){
    }
}
