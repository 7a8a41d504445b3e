// Stand-in for the fentanex library's remote image view (org.fentanex.widget, not served by Maven
// Central): an image view that loads its url with Glide, or shows a local bitmap.
package org.fentanex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class RemoteImageView extends AppCompatImageView {
    private String imageUrl;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void loadImage() {
        if (imageUrl != null) {
            Glide.with(getContext()).load(imageUrl).into(this);
        }
    }

    public void setLocalImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
