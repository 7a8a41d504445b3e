/*
 * Grid of tools whose count, names, icons and open state all come from ToolBoxPresenter by
 * position. onCreate builds the presenter first, sets the title, then attaches an adapter that
 * recycles item views through ViewHolder tags, and routes taps to onToolItemClick. Only the first
 * grid cell opens a screen. Lifecycle overrides add ActivityInfo and AppStaticUtils calls around
 * or after super.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.presenter.ToolBoxPresenter;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class ToolBoxActivity extends BaseActivity {

    /**
     * Package-private and assigned in onCreate before the adapter is attached; every adapter
     * callback reads it.
     */
    ToolBoxPresenter mPresenter;
    private GridView mGridView;

    public static Intent getIntent(Context context) {
        return new Intent(context, ToolBoxActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The presenter must exist before setAdapter, because the grid calls getCount and getView,
        // which query it.
        mPresenter = new ToolBoxPresenter(this);
        setContentView(R.layout.activity_tool_box);
        getTitleBar().setTitle("工具箱");
        mGridView = (GridView) findViewById(R.id.grid_view);
        mGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPresenter.getToolBoxSize();
            }

            @Override
            public Object getItem(int position) {
                return mPresenter.getToolBoxName(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the item id, so ids are stable only while the
                // presenter's order does not change.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A null convertView means no recycled view is available, so the item is inflated
                // and its children are cached once in a ViewHolder stored as the tag. Later calls
                // reuse that tag and skip the findViewById lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ToolBoxActivity.this).inflate(R.layout.item_tool_box, parent, false);
                    holder = new ViewHolder();
                    holder.mainIconIv = (ImageView) convertView.findViewById(R.id.main_icon_iv);
                    holder.preOpenIconIv = (ImageView) convertView.findViewById(R.id.pre_open_icon_iv);
                    holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Every field is rebound on each call, because a recycled view still shows the
                // previous position's icon, name and badge.
                holder.mainIconIv.setImageResource(mPresenter.getToolBoxResId(position));
                holder.nameTv.setText(mPresenter.getToolBoxName(position));
                // 未开通的工具显示"待开通"标记
                holder.preOpenIconIv.setVisibility(mPresenter.isToolBoxOpen(position) ? View.GONE : View.VISIBLE);
                return convertView;
            }
        });
        // The method reference matches AdapterView.OnItemClickListener's (parent, view, position,
        // id) signature.
        mGridView.setOnItemClickListener(this::onToolItemClick);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    public void onToolItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Only position 0 is handled: it starts QuickReplyActivity with the inherited mContext and
        // argument 1. Taps on any other position do nothing.
        switch (pos) {
            case 0:
                QuickReplyActivity.start(mContext, 1);
                break;
        }
    }

    /**
     * A non-static inner class that holds the three child views of one grid item, stored as that
     * item view's tag.
     */
    class ViewHolder {
        ImageView mainIconIv;//主图标
        ImageView preOpenIconIv;
        TextView nameTv;//名称
    }
}
