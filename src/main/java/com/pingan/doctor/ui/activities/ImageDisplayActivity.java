/*
 * Shows one image from a URL passed in the intent and closes on any tap of the parent view.
 * Callers build the launching intent with getIntent, so the URL travels under the same private key
 * this activity reads back.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.takephotos.R;
import com.pingan.doctor.utils.ViewUtils;
import com.pingan.papd.common.ImageLoader;

public class ImageDisplayActivity extends Activity {

    private static final String KEY_URL = "key_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        View parent = ViewUtils.findViewById(this, R.id.file_display_parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the extra as a CharSequence, which also accepts the String that getIntent stores.
        String url = getIntent().getCharSequenceExtra(KEY_URL).toString();
        ImageView image = (ImageView) findViewById(R.id.image);
        ImageLoader.loadImage(this, image, url, com.ixrovo.hm.sdk.android.R.color.white);
    }

    public static Intent getIntent(Context context, String imagePath) {
        Intent intent = new Intent(context, ImageDisplayActivity.class);
        intent.putExtra(KEY_URL, imagePath);
        return intent;
    }

}
