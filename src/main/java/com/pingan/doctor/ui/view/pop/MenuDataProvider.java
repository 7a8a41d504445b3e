/*
 * Supplies a menu row's display text and icon URL to ListMenuPopWindow.
 */
package com.pingan.doctor.ui.view.pop;

public interface MenuDataProvider {

    public String displayText();

    public String menuIconUrl();
}
