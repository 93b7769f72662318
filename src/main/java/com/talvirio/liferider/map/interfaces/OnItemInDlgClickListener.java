/*
 * Single-method callback that reports which item was clicked, given as an int position.
 */
package com.talvirio.liferider.map.interfaces;

public interface OnItemInDlgClickListener {
    void onItemClick(int position);
}
