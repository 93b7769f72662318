/*
 * Lets a WheelView read its rows straight from the caller's list, which is kept without copying.
 */
package com.talvirio.liferider.widgets;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Shows the items of a list on a WheelView.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list throws from List.get.
        return mItems.get(index);
    }
}
