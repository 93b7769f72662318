package com.talvirio.liferider.widgets.popmenu;

/**
 * One row of a PopMenu: a tag telling the rows apart, its text and an optional icon (0 for none).
 */
public class ActionItem {
    public int tag;
    public String text;
    public int iconRes;

    public ActionItem(int tag, String text, int iconRes) {
        this.tag = tag;
        this.text = text;
        this.iconRes = iconRes;
    }
}
