/*
 * Holds resource ids for an entry's icon, title and description, plus the PushBaseActivity
 * subclass tied to it; all fields are public and can be reassigned.
 */
package com.talvirio.liferider.data;

import com.talvirio.liferider.PushBaseActivity;

public class ItemInfo {
    public int titleIconId;
    public int titleId;
    public int descId;
    public Class<? extends PushBaseActivity> clazz;

    public ItemInfo(int titleIconId, int titleId, int descId,
                    Class<? extends PushBaseActivity> clazz) {
        this.titleIconId = titleIconId;
        this.titleId = titleId;
        this.descId = descId;
        this.clazz = clazz;
    }

}
