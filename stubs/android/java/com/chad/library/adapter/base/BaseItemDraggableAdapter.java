// Stand-in for BRVAH 2.x's BaseItemDraggableAdapter (see BaseQuickAdapter): while drag is enabled, a long press
// on a row lets ItemDragAndSwipeCallback move it, and the data list follows.
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean itemDraggable;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        itemDraggable = true;
    }

    public void disableDragItem() {
        itemDraggable = false;
    }

    public boolean isItemDraggable() {
        return itemDraggable;
    }

    public void onItemDragMoving(int from, int to) {
        Collections.swap(mData, from, to);
        notifyItemMoved(from, to);
    }
}
