/*
 * A BaseAlertDialog that supplies its own layout and fills a content TextView with either plain or
 * styled text, aligned by a stored gravity. The setters only store values, and initWidgets applies
 * them, so they must be called before it runs.
 */
package com.talvirio.liferider.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.dialog.base.BaseAlertDialog;

public class StandardAlertDialog extends BaseAlertDialog {

    /**
     * Stays 0 unless setContentGravity is called.
     */
    private int gravity;
    private String content;
    private SpannableStringBuilder ssb;

    public StandardAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        TextView tvContent = findViewById(R.id.tvContent);
        // Returns early, leaving content unset, when the layout has no tvContent.
        if (tvContent == null) {
            return;
        }
        tvContent.setGravity(gravity);
        // A non-empty plain string takes priority over the styled text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else if (ssb != null) {
            tvContent.setText(ssb);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent(SpannableStringBuilder ssb) {
        this.ssb = ssb;
    }

    public void setContentGravity(int gravity) {
        this.gravity = gravity;
    }


    @Override
    protected int getContentResID() {
        return R.layout.dialog_alert_standard;
    }
}
