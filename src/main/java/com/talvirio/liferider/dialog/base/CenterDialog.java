/*
 * Adds nothing to BaseDialog, whose default gravity already centers the window.
 */
package com.talvirio.liferider.dialog.base;

import android.content.Context;

public abstract class CenterDialog extends BaseDialog
{
    public CenterDialog(Context context)
    {
        super(context);
    }
}
