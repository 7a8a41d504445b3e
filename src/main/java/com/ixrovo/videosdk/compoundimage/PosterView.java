/*
 * Wraps a PosterDrawLayout with a save button. setData, setListener and save each forward to the
 * inner draw layout, and tapping the button calls save. Each forward does nothing if the inflated
 * layout has no view with the draw-layout id.
 */
package com.ixrovo.videosdk.compoundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public class PosterView extends LinearLayout {

    private View rootView;
    private PosterDrawLayout drawLayout;
    private TextView saveButton;

    public PosterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_poster_view, this, true);
        findViews();
    }

    private void findViews() {
        drawLayout = rootView.findViewById(R.id.poster_draw_layout);
        saveButton = rootView.findViewById(R.id.poster_save);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click records the event with CrashTrail, then saves the poster; the result
                // reaches the listener set with setListener.
                CrashTrail.getInstance().onClickEventEnter(v, PosterView.class);
                save();
            }
        });
    }

    public void save() {
        if (drawLayout != null) {
            drawLayout.save();
        }
    }

    public void setData(ShareImageData data) {
        if (drawLayout != null) {
            drawLayout.setData(data);
        }
    }

    /**
     * The result is delivered only to the listener set at the time the callback fires, so it
     * should be set before save is called.
     */
    public void setListener(PosterDrawLayout.PosterCallback listener) {
        if (drawLayout != null) {
            drawLayout.setListener(listener);
        }
    }
}
