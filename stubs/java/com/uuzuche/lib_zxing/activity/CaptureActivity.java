// Stand-in for lib_zxing's camera QR scanner (com.uuzuche.lib_zxing, not served by Maven Central):
// there is no camera scanner here, so it returns at once with the library's "scan failed" result
// (result_type 2).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, RESULT_FAILED);
        bundle.putString(RESULT_STRING, "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
