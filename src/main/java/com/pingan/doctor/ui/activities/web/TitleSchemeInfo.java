package com.pingan.doctor.ui.activities.web;

import java.util.List;

/**
 * Plain holder with public mutable fields and no defaults, so every field starts null.
 */
public class TitleSchemeInfo {

    public String title;
    public Menu left;
    public Menu right;

    public static native TitleSchemeInfo mockData();


    public static class Menu {
        public String title;
        public String icon;
        public String action;
        public List<MenuItem> items;

        public native boolean hasIcon();

        public native boolean hasSubMenu();
    }

    public static class MenuItem {
        public String subTitle;
        public String subIcon;
        public String subAction;

        public native boolean hasIcon();
    }

}
