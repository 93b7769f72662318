/*
 * A plain ViewHolder that exposes its row view through getView, so adapters can look up child
 * views.
 */
package com.talvirio.liferider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }

    public View getView() {
        return itemView;
    }
}
