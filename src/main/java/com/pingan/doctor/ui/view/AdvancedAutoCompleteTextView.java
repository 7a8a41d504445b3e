/*
 * Search box that wraps a RichAutoCompleteTextView with two icons: search reopens the suggestion
 * list for the current text, and clear empties it. Callers set an adapter and read the text back.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.adapter.AutoCompleteAdapter;

/**
 * 自动补全文本框
 */

public class AdvancedAutoCompleteTextView extends RelativeLayout {

    private RichAutoCompleteTextView tv;
    private final Context context;

    public AdvancedAutoCompleteTextView(Context context) {
        super(context);
        this.context = context;
    }

    public AdvancedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_advanced_auto_complete, this, true);
        tv = (RichAutoCompleteTextView) findViewById(R.id.auto_complete_text);
        findViewById(R.id.search_iv).setOnClickListener(this::onSearchClick);
        findViewById(R.id.clear_iv).setOnClickListener(this::onClearClick);
    }

    public void onSearchClick(View v) {
        String text = tv.getText().toString();
        // Setting the same text again makes AutoCompleteTextView filter for it, so showDropDown
        // lists matches for what is typed.
        tv.setText(text);
        tv.showDropDown();
    }

    public void onClearClick(View v) {
        tv.setText("");
    }




    public void setAdapter(AutoCompleteAdapter adapter) {
        tv.setAdapter(adapter);
    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return tv;
    }

    public String getAutoCompleteTextViewText() {
        return tv.getText().toString();
    }


}
