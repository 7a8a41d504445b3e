/*
 * Hosts the doctor qualification flow in a single fragment container. It starts on
 * PhysicianAuthFragment; startAuth swaps in PhysicianRelateFragment, and back swaps to a new auth
 * fragment. loginAuth sends the ID card and name from the relate fragment to a CMDA lookup. A
 * success with a positive CMDA doctor id stores the doctor info and opens GuideBasicInfoActivity.
 * Any failure shows a dialog that offers retrying or manual authentication.
 */
package com.pingan.doctor.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_CmdaDoctorResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.personalinfo.GuideBasicInfoActivity;

public class PhysicianActivity extends BaseActivity {
    private PhysicianAuthFragment auth_frag;
    private PhysicianRelateFragment relate_frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_activity_physician_layout);
        // On a fresh start the auth fragment is added. After recreation the FragmentManager has
        // already restored the fragment, so only the field that matches its type is filled in.
        if (savedInstanceState == null) {
            auth_frag = new PhysicianAuthFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_physician_fram,auth_frag).commit();
        } else {
            Object f = getSupportFragmentManager().findFragmentById(R.id.activity_physician_fram);
            if (f instanceof PhysicianRelateFragment) {
                relate_frag = (PhysicianRelateFragment) f;
            } else if (f instanceof PhysicianAuthFragment) {
                auth_frag = (PhysicianAuthFragment) f;
            }
        }
    }

    public void back(){
        auth_frag = new PhysicianAuthFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_physician_fram, auth_frag).commit();
    }
    /**
     * Takes a View so it can serve as a click handler. It replaces whatever is in the container
     * with a new relate fragment.
     */
    public void startAuth(View v) {

        relate_frag = new PhysicianRelateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_physician_fram, relate_frag).commit();
    }

    public void loginAuth(View v) {
        showLoadingView("");
        // relate_frag must already be set, either by startAuth or by restoring state, because the
        // ID card and name are read from it.
        DoctorInfoNetTask.doGetDoctorInfoFromCMDA(this, relate_frag.getIdCard(), relate_frag.getName(), new OnResponseListener<Api_DOCPLATFORM_CmdaDoctorResp>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoadingView();
                showDialog(errorMessage);
            }

            @Override
            public void onComplete(Api_DOCPLATFORM_CmdaDoctorResp result) {
                hideLoadingView();
                // Both a successful result and a CMDA doctor id above zero are required to
                // continue; otherwise the failure dialog is shown.
                if (result.baseResult.isSuccess&&result.dpmCmdaDoctor.cmdaDoctorId>0) {
                    Intent intent = new Intent(mContext, GuideBasicInfoActivity.class);
                    DoctorInfo DocInfo = DoctorInfo.from(result.doctorInfo);
                    DoctorInfoManager.get().updateDoctorInfo(DocInfo);
                    DocInfo.setCmdaDoctorId(result.dpmCmdaDoctor.cmdaDoctorId);
                    startActivity(intent);
                    finish();
                } else {
                    showDialog(result.baseResult.errorMessage);
                }
            }
        });
    }

    /**
     * Shows a fixed message. The negative button only closes the dialog so the user can retry, and
     * the positive button opens manual entry with BASIC_INFO_FROM set to 2 and closes this
     * activity.
     */
    private void showDialog(String msg) {
        new AlertDialog.Builder(mContext)
                .setMessage("无法关联到您的定考通账号，请确认您的身份证号码和姓名")
                .setNegativeButton("再试试嘛", null)
                .setPositiveButton("手动认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext,GuideBasicInfoActivity.class);
                intent.putExtra("BASIC_INFO_FROM", 2);
                startActivity(intent);
                finish();
            }
        }).show();
    }
}
