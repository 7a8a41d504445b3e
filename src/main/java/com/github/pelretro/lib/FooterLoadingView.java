/*
 * A footer for pull-up loading that inflates its own layout and switches between an arrow with a
 * text prompt and a progress bar. Every constructor runs initView, which sets the pull-up prompt
 * state. While the user drags, callers flip the prompt with setReleaseState, then call showLoading
 * once loading starts and showArrow to bring the arrow back.
 */
package com.github.pelretro.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pingan.doctor.R;

public class FooterLoadingView extends RelativeLayout {

    private ProgressBar progressBar;
    private ImageView arrowView;
    private TextView textView;

    public FooterLoadingView(Context context) {
        super(context);
        initView();
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FooterLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById calls below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer, this);
        progressBar = (ProgressBar) view.findViewById(R.id.footer_pb_view);
        arrowView = (ImageView) view.findViewById(R.id.footer_image_view);
        textView = (TextView) view.findViewById(R.id.footer_text_view);
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.down_arrow);
        textView.setText(R.string.pull_up_to_load);
    }

    public void showLoading(){
        textView.setText(R.string.loading_super);
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setReleaseState(boolean releasable){
        textView.setText(releasable ?R.string.release_to_load:R.string.pull_up_to_load);
        arrowView.setVisibility(View.VISIBLE);
        // A releasable state shows the down_arrow drawable set in initView as drawn, and the pull
        // prompt turns it 180 degrees.
        arrowView.setRotation(releasable ? 0 : 180);
    }

    /**
     * Only visibility changes here; the text and the arrow's rotation stay as the last call left
     * them.
     */
    public void showArrow(){
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
