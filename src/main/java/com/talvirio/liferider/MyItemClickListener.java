/*
 * Callback for item taps, which also receive the list, and for long presses.
 */
package com.talvirio.liferider;

import android.view.View;

import java.util.List;

public interface MyItemClickListener<T> {
    void onItemClickListener(View v, int position, List<T> list);

    void onLongClickListener(View v, int position);
}
