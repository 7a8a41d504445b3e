/*
 * Holds its own copy of the ranking rows; setRankData replaces them without notifying the list, so
 * the caller refreshes the view afterwards. Rows are built in code with four columns: a
 * fixed-width rank, a 40dp round avatar, a name that takes the leftover width, and an invite count
 * sized to its text. The row whose rank equals the viewer's positive rank gets a tinted
 * background.
 */
package com.ixrovo.videosdk.liveshow.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.InviteLiveRankListVO.InviteLiveRankVO;
import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.pingan.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite ranking below the top three: rank, avatar, name and invite count per row; the
 * viewer's own rank is highlighted.
 */
public class RankingListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned by the adapter. setRankData copies entries in, so later edits to the caller's list do
     * not change what is shown until the next setRankData.
     */
    private final List<InviteLiveRankVO> items = new ArrayList<>();
    /**
     * Compared against each row's rank when binding. Zero or less matches nothing.
     */
    private int myRank;

    public RankingListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; myRank is the viewer's rank (0 when not ranked). */
    public void setRankData(List<InviteLiveRankVO> list, int myRank) {
        // Cleared first, so a null list leaves the adapter empty instead of keeping the old rows.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.myRank = myRank;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public InviteLiveRankVO getItem(int position) {
        // There is no bounds check here; the list only asks for positions below getCount, and any
        // other position makes ArrayList.get throw.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // At density 3.0 the side padding is 36px, the top and bottom padding 18px, the rank
            // column 108px wide, the avatar 120px square, and the gap after the avatar 18px.
            int pad = (int) (12 * density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            // Columns appear in the order text() and addView are called, so reordering these lines
            // reorders the row.
            holder.rank = text(row, 0, (int) (36 * density));
            holder.avatar = new CircleImageView(context);
            int size = (int) (40 * density);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.rightMargin = pad / 2;
            row.addView(holder.avatar, avatarParams);
            // Width 0 with weight 1 gives the name whatever width is left after rank, avatar and
            // count, keeping the count at the right edge.
            holder.name = text(row, 1, 0);
            holder.count = text(row, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        InviteLiveRankVO item = getItem(position);
        holder.rank.setText(String.valueOf(item.rank));
        holder.name.setText(item.name == null ? "" : item.name);
        holder.count.setText(NumberFormatUtils.formatCount(context, item.inviteNum));
        ServiceManager.get().getImageService().displayImage(context, holder.avatar, item.avatar, "", R.drawable.goods_default_bg);
        // Both branches set a color, so a recycled row loses an old highlight. The myRank > 0
        // guard stops an unranked viewer (0) from matching rows with rank 0. For example, with
        // myRank 5, only the row with rank 5 turns #FFF3E0.
        convertView.setBackgroundColor(myRank > 0 && item.rank == myRank ? Color.parseColor("#FFF3E0") : Color.TRANSPARENT);
        return convertView;
    }

    private TextView text(LinearLayout row, float weight, int width) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setSingleLine(true);
        row.addView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private static class Holder {
        TextView rank;
        CircleImageView avatar;
        TextView name;
        TextView count;
    }
}
