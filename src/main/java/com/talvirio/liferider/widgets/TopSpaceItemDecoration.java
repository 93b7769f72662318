/*
 * RecyclerView asks for offsets item by item, and each item gets the same top gap.
 */
package com.talvirio.liferider.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels above each item.
 */
public class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public TopSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Other sides stay as passed in. The first item gets the gap too: 20 px puts 20 px above
        // the list and 20 px between each pair of rows.
        outRect.top = mSpace;
    }
}
