/*
 * Pairs an icon drawable resource ID with a title string resource ID for one list row.
 */
package com.ss.ol20core.info;

/**
 * Holds the icon and title resource IDs of one information item.
 * Used in InfoData for the information page content.
 */
public class InfoItem {
    public int iconRes;
    public int titleRes;

    public InfoItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
