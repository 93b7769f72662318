/*
 * Holds the two text views of Android's built-in simple_list_item_2 row, which both adapters in
 * this package fill.
 */
package com.talvirio.liferider.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the framework's two-line list item.
 */
class TwoLineHolder extends RecyclerView.ViewHolder {
    final TextView text1;
    final TextView text2;

    TwoLineHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the list itself; the parent
        // is passed only so the row gets its layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        text1 = itemView.findViewById(android.R.id.text1);
        text2 = itemView.findViewById(android.R.id.text2);
    }
}
