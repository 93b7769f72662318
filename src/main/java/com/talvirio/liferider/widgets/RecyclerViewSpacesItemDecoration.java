package com.talvirio.liferider.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Leaves gaps around each item, in pixels, by side: "top_decoration", "bottom_decoration",
 * "left_decoration", "right_decoration". A side not in the map gets none.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final HashMap<String, Integer> mSpaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        mSpaces = spaces;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space("left_decoration"), space("top_decoration"), space("right_decoration"), space("bottom_decoration"));
    }

    private int space(String side) {
        Integer space = mSpaces.get(side);
        return space == null ? 0 : space;
    }
}
