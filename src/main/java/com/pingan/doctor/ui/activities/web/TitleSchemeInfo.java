/*
 * Data model for an H5 page's title bar: a title plus optional left and right menus, each with an
 * action string and an optional list of sub-items. mockData builds a fixed sample with a right
 * "more" menu that holds one share item.
 */
package com.pingan.doctor.ui.activities.web;

import java.util.ArrayList;
import java.util.List;

public class TitleSchemeInfo {

    public String title;
    public Menu left;
    public Menu right;

    public static TitleSchemeInfo mockData() {
        // 本地调试用的示例数据
        TitleSchemeInfo info = new TitleSchemeInfo();
        info.title = "标题";
        Menu right = new Menu();
        right.title = "更多";
        right.action = "pajk://";
        right.items = new ArrayList<>();
        MenuItem item = new MenuItem();
        item.subTitle = "分享";
        item.subAction = "pajk://";
        right.items.add(item);
        info.right = right;
        return info;
    }


    public static class Menu {
        public String title;
        public String icon;
        public String action;
        public List<MenuItem> items;

        public boolean hasIcon() {
            // Null and empty strings both count as no icon; hasSubMenu treats a null or empty item
            // list the same way.
            return icon != null && icon.length() > 0;
        }

        public boolean hasSubMenu() {
            return items != null && !items.isEmpty();
        }
    }

    public static class MenuItem {
        public String subTitle;
        public String subIcon;
        public String subAction;

        public boolean hasIcon() {
            return subIcon != null && subIcon.length() > 0;
        }
    }

}
