/*
 * Generic adapter over a replaceable list. Both framework bind calls end in the abstract
 * data-aware onBindViewHolder, through the payload overload that subclasses may override.
 * Subclasses choose the layout and holder per view type and may take row clicks in
 * onInterceptItemClick. Bind and click read mData directly, so the list and notify calls must stay
 * in step.
 */
package com.talvirio.liferider.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter: each view type inflates getLayoutIdByType and is held by createHolder; a row
 * click goes to onInterceptItemClick.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not final because notifyRefresh swaps it. The no-argument constructor starts it empty, not
     * null.
     */
    private List<T> mData;

    public BaseRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public BaseRecyclerAdapter(List<T> data) {
        mData = data;
    }

    protected abstract int getLayoutIdByType(int viewType);

    protected abstract RecyclerView.ViewHolder createHolder(View view, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    /**
     * Override this to apply partial updates from payloads. By default it ignores them and binds
     * in full.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position, List<Object> payloads) {
        onBindViewHolder(holder, data, position);
    }

    /**
     * True when the click was handled.
     */
    protected boolean onInterceptItemClick(View view, T data, int position) {
        // By default no click is handled. The listener in onCreateViewHolder ignores the returned
        // value.
        return false;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void notifyRefresh(List<T> data) {
        // The list is kept as given, not copied, so later changes to it need their own notify
        // call.
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdByType(viewType), parent, false);
        RecyclerView.ViewHolder holder = createHolder(view, viewType);
        // The listener is set once per created view and reads the position at click time, so a
        // recycled holder reports its current row.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION comes for a row being removed or before a pending data change is laid
            // out. Such clicks are dropped.
            if (position != RecyclerView.NO_POSITION) {
                onInterceptItemClick(v, mData.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passes an empty payload list so every bind runs through the payload overload.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, mData.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list given to notifyRefresh shows no rows.
        return mData == null ? 0 : mData.size();
    }
}
