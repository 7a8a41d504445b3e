package com.ixrovo.widgetutil.viewpagerindicator;

/**
 * Gives one icon per page and the number of pages.
 */
public interface IconPagerAdapter {
    /**
     * 获得某一个页面的图标ResID。
     * 
     * @param index 该页面的索引号。
     * @return 图标的ResID。
     */
    int getIconResId(int index);

    /**
     * 获得分页个数。
     * 
     * @return 分页个数。
     */
    int getCount();
}
