/*
 * Hosts RegisterMoreFragment in a single container and provides the launching intent. getIntent
 * stores the patient id, SKU record id and sub type as extras; the fragment reads them, along with
 * KEY_DOCTOR_BIZ_TYPE, from this activity's intent in its own onCreate. The lifecycle overrides
 * only call through to the superclass.
 */
package com.pingan.doctor.ui.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class RegisterMoreActivity extends BaseActivity {
    /**
     * Read by the fragment but not set by getIntent; a caller that wants a value other than the
     * fragment's default of 0 must put it on the intent itself.
     */
    public static final String KEY_DOCTOR_BIZ_TYPE = "key_doctor_biz_type";
    public static final String KEY_PATIENT_ID = "key_patient_id";
    public static final String KEY_SKU_RECORD_ID = "key_sku_record_id";
    public static final String KEY_SUB_TYPE = "key_sub_type";
    private RegisterMoreFragment fragment;

    /**
     * Missing id or sub type extras are read by the fragment as -1.
     */
    public static Intent getIntent(Context context, long patientId, long skuRecordId, int subType) {
        Intent intent = new Intent(context, RegisterMoreActivity.class);
        intent.putExtra(KEY_PATIENT_ID, patientId);
        intent.putExtra(KEY_SKU_RECORD_ID, skuRecordId);
        intent.putExtra(KEY_SUB_TYPE, subType);
        return intent;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_title_fragment_container);
        // After recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            fragment = new RegisterMoreFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        } else {
            // Keeps the field pointing at the restored instance rather than leaving it null.
            fragment = (RegisterMoreFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
