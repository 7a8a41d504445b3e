package com.ixrovo.advertmodule.ui.newbanner;

/**
 * A tap on the banner page at pos.
 */
public interface BannerItemClickListener {
    void onItemClick(int pos);
}
