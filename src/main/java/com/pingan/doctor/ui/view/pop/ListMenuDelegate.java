/*
 * Shows a list of menu entries, each with text and an optional icon, inside a pointer-style popup
 * anchored to a view. It reports taps and dismissal to one OnChangeListener. Calls must come in
 * order: builderPopWindow inflates the content and creates the list adapter, bindData copies
 * entries into the list the adapter reads, and show opens the popup at an anchor. Each time the
 * popup appears, it resizes to fit the entry count, capped at a height worked out from the screen.
 * Item taps pass along the tapped entry, and closing the popup calls onDismiss.
 */
package com.pingan.doctor.ui.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.ViewUtils;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.papd.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListMenuDelegate<T extends MenuDataProvider> implements AdapterView.OnItemClickListener{
    private LayoutInflater mInflater;
    private ListMenuDelegate<T>.ListDataAdapter mAdapter;
    private List<T> mData = new ArrayList<T>();
    private Context mContext;
    private OnChangeListener mListener;

    private ListView mListView;
    private ImageView img_arrow;

    /**
     * Static, so every new instance overwrites the cap shared by all instances; it is the screen
     * height minus a bottom reserve dimension.
     */
    private static int MAX_WIN_HEIGHT;
    /**
     * Extra pixels added to the summed row heights when the popup is sized.
     */
    private static final int MARGIN = 10;

    /**
     * Null until builderPopWindow runs, so show needs that call first.
     */
    PointerPopupWindow pop;
    public ListMenuDelegate(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        MAX_WIN_HEIGHT = Const.getScreenHeight(mContext) - (int)mContext.getResources().getDimension(R.dimen.order_status_keep_bottom_height);
    }



    public ListMenuDelegate builderPopWindow() {
        pop = new PointerPopupWindow(
                mContext, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            public void showAsPointer(View anchor, int xoff, int yoff) {
                super.showAsPointer(anchor, xoff, yoff);
                updateWH(anchor);
            }
        };
        pop.setContentView(providerView());
        pop.setPointerImageRes(R.drawable.arrow_tips);
        pop.setAlignMode(PointerPopupWindow.AlignMode.AUTO_OFFSET);
        // Closing the popup by any means is forwarded to the listener's onDismiss, if one is set.
        pop.setOnDismissListener(onDismissListener);
        return this;
    }

    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if(mListener!=null) {
                mListener.onDismiss();
            }
        }
    };

    public void show(View arrowView) {
        // Needs builderPopWindow first, since pop is created there.
        pop.showAsPointer(arrowView);
    }

    private View providerView(){
        View view = mInflater.inflate(R.layout.popupwin_default_list, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        img_arrow = ViewUtils.findView(view, R.id.arrow_iv_list);
        mListView = (ListView) view.findViewById(R.id.list_view);
        // The adapter is created here, so bindData, which notifies it, must come after
        // builderPopWindow.
        mAdapter = new ListDataAdapter();
        mListView.setAdapter(mAdapter);

        // The delegate handles taps itself and forwards them in onItemClick.
        mListView.setOnItemClickListener(this);
    }

    private void updateWH(View anchor){

        int itemViewHeight = (int) anchor.getResources().getDimension(R.dimen.default_list_popupwin_item_height);

        // With 4 entries and rows of 50 px, the popup needs 4*50+10 = 210 px; if the cap is 180
        // px, the height becomes 180 and the list scrolls.
        int realHeight = mAdapter.getCount()*itemViewHeight+ MARGIN;
        pop.update(
                ViewGroup.LayoutParams.MATCH_PARENT,
               realHeight>MAX_WIN_HEIGHT ? MAX_WIN_HEIGHT:realHeight);

        if(realHeight>MAX_WIN_HEIGHT){
            // Only when the entries overflow the cap is the list marked as a scroll container.
            mListView.setScrollContainer(true);
        }


    }


    private class ListDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public T getItem(int i) {
            // The position comes from the ListView, so it lies between 0 and getCount()-1.
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int positoin, View contentView, ViewGroup viewGroup) {
            ViewHolder vHolder;
            // A null view means the row is new, so it is inflated and its holder is stored as the
            // tag; a recycled row reuses the holder from its tag.
            if (contentView == null) {
                contentView = mInflater.inflate(R.layout.list_menu_item, null);
                vHolder = new ViewHolder();
                vHolder.initView(contentView);
                contentView.setTag(vHolder);
            } else {
                vHolder = (ViewHolder) contentView.getTag();
            }
            T menuData = getItem(positoin);
            vHolder.bindView(menuData, positoin);
            return contentView;
        }
    }

    private static class ViewHolder<T extends MenuDataProvider> {
        private ImageView menuIcon;
        private TextView displayText;
        private View rootView;

        public void initView(View view) {
            rootView = view;
            menuIcon = ViewUtils.findView(view, R.id.image_view_pic);
            displayText = ViewUtils.findView(view, R.id.text_view_display_text);

        }

        public void bindView(T data, int pos) {

            // The text is set on every bind; the icon is shown or hidden by loadMenuIcon, so a
            // recycled row never keeps a stale icon state.
            displayText.setText(data.displayText());
            loadMenuIcon(data.menuIconUrl());
        }

        private void loadMenuIcon(String iconUrl) {
            // A null or empty icon path hides the icon view, and the row shows text only;
            // otherwise the path is turned into a full URL and loaded with a loading placeholder.
            if(!TextUtils.isEmpty(iconUrl)) {
                menuIcon.setVisibility(View.VISIBLE);
                String url = ImageUtils.getPublicImageFullUrl(iconUrl);
                ImageLoader.loadImage(rootView.getContext(), menuIcon, url, R.drawable.icon_loading);
            } else {
                menuIcon.setVisibility(View.GONE);
            }
        }

    }

    public ListMenuDelegate bindData(List<T> data) {
        // Entries are copied into the delegate's own list, so later adds or removes on the
        // caller's list do not show; passing null empties the menu.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public ListMenuDelegate setOnChangeListener(OnChangeListener l) {
        this.mListener = l;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(mListener!=null) {
            // The entry at the tapped position is passed as the last argument.
            mListener.onItemClick(adapterView, view, i, l, mAdapter.getItem(i));
        }
    }

    public interface OnChangeListener<T>{
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, T data);
        public void onDismiss();
    }


}
