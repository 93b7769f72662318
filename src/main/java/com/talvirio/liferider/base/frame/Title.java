package com.talvirio.liferider.base.frame;

import android.view.View;

import com.ixrotra.frame.design.OnTitleEvent;
import com.talvirio.liferider.R;

/**
 * A title bar: its return icon, title and right-hand text report their clicks to the event.
 */
public class Title {
    public Title(View root, final OnTitleEvent event) {
        click(root.findViewById(R.id.return_iv), event::onLeftClick);
        click(root.findViewById(R.id.title_tv), event::onCenterClick);
        click(root.findViewById(R.id.right_tv), event::onRightClick);
    }

    private static void click(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
