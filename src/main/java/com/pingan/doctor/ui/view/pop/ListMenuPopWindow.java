/*
 * Shows a list of MenuDataProvider items as a dropdown popup next to an anchor view, and reports
 * clicks and dismissal through OnChangeListener. Calls must follow an order: construct, then
 * setView, which inflates the layout and creates the ListView and its adapter, then bindData and
 * showWindowInCenter, which both use objects that setView creates. bindData copies items into
 * mData, the inner ListDataAdapter reads from mData, and ViewHolder puts each item's text into a
 * recycled row. showWindowInCenter sizes the window from the screen width, picks the arrow side,
 * and places the window above or below the anchor depending on the space left beneath it.
 */
package com.pingan.doctor.ui.view.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import com.ixrovo.usercenter.utils.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表菜单窗口
 */
@Instrumented
public class ListMenuPopWindow<T extends MenuDataProvider> extends PopupWindow implements AdapterView.OnItemClickListener {

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private final LayoutInflater mInflater;
    private OnChangeListener mListener;
    private ListDataAdapter mAdapter;
    private ListView mListView;
    /**
     * Gap in pixels between the anchor and the window; four times this value is also taken off the
     * width of a left-arrow window.
     */
    private static final int MARGIN = 10;
    private ImageView img_arrow_left;
    private ImageView img_arrow_right;
    private boolean isLeftArrow = false;
    /**
     * Static, so every new instance recomputes it and overwrites the value all instances share; it
     * is the screen height minus a bottom-area dimension, and it sets how far up a window shown
     * above the anchor is placed.
     */
    private static int MAX_WIN_HEIGHT;


    public ListMenuPopWindow(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setFocusable(true);
        setOutsideTouchable(true);
        // Gives the popup a background so that touches outside it can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        MAX_WIN_HEIGHT = Const.getScreenHeight(mContext) - (int)mContext.getResources().getDimension(R.dimen.order_status_keep_bottom_height);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must run before bindData or showWindowInCenter, because the adapter, content view and arrow
     * images they use stay null until it has run.
     */
    public ListMenuPopWindow setView() {
        View rootView = mInflater.inflate(R.layout.package_adapter_list_menu_popwindow, null);
        initView(rootView);
        setContentView(rootView);

        return this;
    }

    /**
     * Only chooses the layout for the next showWindowInCenter call: true shows the left arrow and
     * starts the window at the anchor's left edge, false shows the right arrow and ends the window
     * at the anchor's left edge.
     */
    public ListMenuPopWindow isLeftMenu(boolean isLeft) {
        isLeftArrow = isLeft;
        return this;
    }

    /**
     * init view binding menu item
     */
    private void initView(View rootView) {

        mListView = rootView.findViewById(R.id.lv_package_menu);
        mAdapter = new ListDataAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        img_arrow_left = rootView.findViewById(R.id.img_arrow_left);
        img_arrow_right = rootView.findViewById(R.id.img_arrow_right);
    }

    public ListMenuPopWindow setOnChangeListener(OnChangeListener onChangeListener) {
        this.mListener = onChangeListener;

        return this;
    }

    /**
     * 弹出窗口
     */
    public void showWindowInCenter(View rootView) {

        // Registered here rather than in the constructor, so the listener's onDismiss only fires
        // for windows shown through this method.
        setOnDismissListener(onDismissListener);

        final int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int width;
        // With a 1080-pixel-wide screen, a left-arrow window is 1080 / 2 - 40 = 500 pixels wide
        // and a right-arrow window is 540.
        if (isLeftArrow) {
            width = (int) (screenWidth / 2f - 4 * MARGIN);
            img_arrow_left.setVisibility(View.VISIBLE);
            img_arrow_right.setVisibility(View.GONE);
        } else {
            width = screenWidth / 2;
            img_arrow_left.setVisibility(View.GONE);
            img_arrow_right.setVisibility(View.VISIBLE);

        }
        setWidth(width);

        // 计算popWindow 显示的xy坐标
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        rootView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = rootView.getHeight();
        final int screenHeight = Const.getScreenHeight(mContext);

        // Measure the content view first, since measured sizes stay 0 until it has been measured.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int contentViewHeight = getContentView().getMeasuredHeight();
        int contentViewWidth = getContentView().getMeasuredWidth();

        // The measured width, not the width set above, drives horizontal placement. Left arrow:
        // with screen 1080, anchor x 800 and content 500, only 280 pixels remain, so x is pinned
        // to 1080 - 500 = 580. Right arrow: with anchor x 500, anchor width 100 and content 540, x
        // becomes 500 + 100 - 540 = 60, which lines the window's right edge up with the anchor's
        // right edge.
        int windowX;
        if (isLeftArrow) {
            windowX = anchorLoc[0];
            if (screenWidth - anchorLoc[0] < contentViewWidth) {
                windowX = screenWidth - contentViewWidth;
            }
        } else {
            windowX = anchorLoc[0] - contentViewWidth;
            if (anchorLoc[0] < contentViewWidth) {
                windowX = anchorLoc[0] + rootView.getWidth() - contentViewWidth;
            }
        }

        // 判断需要向上弹出还是向下弹出显示
        int windowY;
        // Space below the anchor decides the direction: screen 1920, anchor top 1500 and height
        // 100 leave 320 pixels, so 400-pixel content opens upward with its top MAX_WIN_HEIGHT -
        // MARGIN above the anchor's top; otherwise it opens MARGIN below the anchor's bottom.
        if (screenHeight - anchorLoc[1] - anchorHeight < contentViewHeight) {
            windowY = anchorLoc[1] - (MAX_WIN_HEIGHT - MARGIN);
        } else {
            windowY = anchorLoc[1] + anchorHeight + MARGIN;
        }

        // With TOP | LEFT gravity the coordinates are absolute screen positions; the anchor view
        // only supplies the window to attach to.
        showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, windowX, windowY);
    }


    private final PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    };

    /**
     * ListView的条目点击监听事件
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The clicked item goes to the listener before dismiss, and dismiss then triggers
        // onDismissListener, so a listener sees onItemClick followed by onDismiss.
        CrashTrail.getInstance().onItemClickEnter(view, position,ListMenuPopWindow.class);
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id, mAdapter.getItem(position));
        }
        // close window
        dismiss();
    }

    /**
     * Replaces the shown items with the list's current contents, and null clears the menu. Needs
     * setView first, since the adapter it notifies is created there.
     */
    public ListMenuPopWindow bindData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();

        return this;
    }


    /**
     * Listview的适配器定义
     */
    private class ListDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public T getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an item's id changes when bindData reorders the data.
            return position;
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and the ViewHolder stored in its tag when the ListView offers
            // one, and only otherwise inflates and tags a new row.
            ViewHolder<T> holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.package_item_list_menu, parent, false);
                holder = new ViewHolder<T>();
                holder.initView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder<T>) convertView.getTag();
            }
            holder.bindView(getItem(position), position);
            return convertView;
        }
    }

    /**
     * ViewHolder for list adapter
     */
    private static class ViewHolder<T extends MenuDataProvider> {

        private View rootView;
        private TextView displayText;
        private ImageView menuIcon;

        public void initView(View itemView) {
            rootView = itemView;
            displayText = rootView.findViewById(R.id.tv_menu_text);
            menuIcon = rootView.findViewById(R.id.iv_menu_icon);
        }

        public void bindView(T data, int position) {
            displayText.setText(data.displayText());
            loadMenuIcon(data.menuIconUrl());
        }

        private void loadMenuIcon(String menuIconUrl) {
        }
    }

    /**
     * 菜单改变的回调监听接口
     */
    public interface OnChangeListener<T> {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id, T object);

        /**
         * Called on every dismissal of a window shown by showWindowInCenter, including the one
         * that follows an item click.
         */
        public void onDismiss();
    }

}
