/*
 * Fetches the doctor's modification-audit list over the network and hands it to the owning screen
 * through the base controller's sendMessage. Server items are converted one by one into
 * AuditEntity objects. Failures and successes are told apart by the -200 and -100 message codes.
 */
package com.pingan.doctor.controller;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.hm.sdk.android.reqbeens.AccountRecordsBeen;
import com.ixrovo.library.net.Api_DOCTOR_DoctorModification;
import com.pingan.doctor.entities.Api_DOCTOR_DoctorModification_ArrayResp;
import com.pingan.doctor.entities.AuditEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 处理认证进度的逻辑
 */
public class AuditProgressFragmentController extends BaseLogicController{
    public AuditProgressFragmentController(Context liveContext, Handler liveHandler) {
        super(liveContext, liveHandler);
    }

    /**
     * 拉取审核修改列表
     * @param record
     */
    public void loadModificationList(AccountRecordsBeen record){
        DataNetManager.doGetListModification(mContext, new OnResponseListener<Api_DOCTOR_DoctorModification_ArrayResp>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure, the message has code -200, the server's error code as the first
                // argument and its message text as the payload. The receiver must tell it apart
                // from the -100 success code.
                sendMessage(-200, errorCode, 0, errorMessage);
            }

            @Override
            public void onComplete(Api_DOCTOR_DoctorModification_ArrayResp result) {
                // 组装数据
                List<AuditEntity> datas = new ArrayList<>();
                // A null result or a null value list still sends a success message. That message
                // carries an empty list, not null.
                if(result!=null && result.value!=null){
                    for(Api_DOCTOR_DoctorModification item:result.value){
                        AuditEntity tmp = new AuditEntity();
                        // Each server item is wrapped by calling from on a new entity, so datas
                        // keeps the server list's order and length.
                        tmp.from(item);
                        datas.add(tmp);
                    }
                }

                // 发送返回数据
                sendMessage(-100, datas);
            }
        });
    }

}
