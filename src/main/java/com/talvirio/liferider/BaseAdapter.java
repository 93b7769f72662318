/*
 * Base for simple RecyclerView lists: subclasses give the row layout per view type and fill each
 * row. This class inflates the layout into a BaseHolder and hands covert the item at the bound
 * position.
 */
package com.talvirio.liferider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list, which may be null for none: each row is getContentView's
 * layout, filled by covert.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    /**
     * Kept as passed, not copied, so changes to the caller's list show after the caller's notify
     * call.
     */
    private final List<T> mList;
    private final Context mContext;

    public BaseAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    protected abstract int getContentView(int type);

    protected abstract void covert(BaseHolder holder, T item, int position);

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the parent's layout params apply,
        // while RecyclerView adds the row itself.
        return new BaseHolder(LayoutInflater.from(mContext).inflate(getContentView(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        covert(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
