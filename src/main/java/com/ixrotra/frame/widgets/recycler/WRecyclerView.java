/*
 * RecyclerView that adds header views before and footer views after the items of any adapter, and
 * can report when the list is scrolled to its end. setAdapter places the caller's adapter inside
 * one WrapRecyclerAdapter and hands that wrapper to RecyclerView. It then registers an observer on
 * the caller's adapter that forwards each change, shifted past the headers, to RecyclerView's own
 * observer. The wrapper encodes header and footer positions as reserved view types. It maps those
 * view types back to the stored views. It passes all other positions through to the inner adapter.
 */
package com.ixrotra.frame.widgets.recycler;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持 Header/Footer 与加载更多的控件
 */
public class WRecyclerView extends RecyclerView {
    /**
     * Wrapper actually handed to RecyclerView; it is created once in init and reused across
     * setAdapter calls, so header and footer views survive an adapter swap.
     */
    private WrapRecyclerAdapter mAdapter;
    /**
     * Inner adapter and its forwarding observer from the last successful setAdapter, kept so the
     * next call can unregister that observer before wrapping a new adapter.
     */
    private Adapter mInnerAdapter;
    private AdapterDataObserver mInnerObserver;

    public WRecyclerView(Context context) {
        this(context, null);
    }

    public WRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAdapter = new WrapRecyclerAdapter();
    }

    /**
     * 添加HeaderView
     *
     * @param view
     */
    public void addHeaderView(View view) {
        // Header and footer changes only update the wrapper's lists and counts; nothing notifies
        // the view, so call notifyDataSetChanged afterwards to show them.
        mAdapter.addHeader(view);
    }

    /**
     * 清除HeaderView
     *
     */
    public void clearHeaderView() {
        mAdapter.clearHeader();
    }

    /**
     * 移除HeaderView
     *
     * @param view
     */
    public void removeHeaderView(View view) {
        mAdapter.removeHeader(view);
    }

    /**
     * 添加FooterView
     *
     * @param view
     */
    public void addFooterView(View view) {
        mAdapter.addFooter(view);
    }
    /**
     * 清除FooterView
     *
     */
    public void clearFooterView() {
        mAdapter.clearFooter();
    }

    /**
     * 移除FooterView
     *
     * @param view
     */
    public void removeFooterView(View view) {
        mAdapter.removeFooter(view);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Detach the previous forwarding observer first, otherwise the old adapter would keep
        // pushing shifted notifications into this view.
        if (mInnerAdapter != null && mInnerObserver != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mInnerObserver);
        }
        mInnerAdapter = null;
        mInnerObserver = null;
        // The inner adapter goes into the wrapper before the wrapper is set, so counts and view
        // types are ready when RecyclerView first queries them.
        mAdapter.setAdapter(adapter);
        super.setAdapter(mAdapter);
        try {
            // Reads by reflection RecyclerView's private observer field, the observer RecyclerView
            // uses to hear changes from the adapter it holds.
            Field field = RecyclerView.class.getDeclaredField("mObserver");
            field.setAccessible(true);
            //给被包装的adapter注册RecyclerView的数据观察者
            final AdapterDataObserver o = (AdapterDataObserver) field.get(this);
            // Lets notify calls made on the inner adapter reach this view, shifted past the headers.
            // If the lookup throws, only the stack trace is printed and the wrapper stays set.
            AdapterDataObserver shifted = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A full change carries no positions, so it passes straight through.
                    o.onChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner position 0 is wrapper position countHeader; with 2 headers, a change
                    // at inner position 3 is reported at 5.
                    o.onItemRangeChanged(positionStart + mAdapter.getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    o.onItemRangeChanged(positionStart + mAdapter.getHeaderCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    o.onItemRangeInserted(positionStart + mAdapter.getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    o.onItemRangeRemoved(positionStart + mAdapter.getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    int h = mAdapter.getHeaderCount();
                    // Both ends of the move shift by the same header count.
                    o.onItemRangeMoved(fromPosition + h, toPosition + h, itemCount);
                }
            };
            adapter.registerAdapterDataObserver(shifted);
            mInnerAdapter = adapter;
            mInnerObserver = shifted;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyDataSetChanged() {
        // Notifying through the wrapper picks up header and footer changes as well as item
        // changes.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置 加载事件
     *
     * @param listener
     */
    public void setOnLoadListener(OnLoadListener listener) {
        // Each call adds another scroll listener; earlier ones stay registered and also fire.
        addOnScrollListener(new loadMoreListener(listener));
    }

    private class loadMoreListener extends RecyclerView.OnScrollListener {
        /**
         * Direction of the most recent onScrolled call; true only when it moved right or down.
         */
        boolean isSlidingToLast = false;
        OnLoadListener listener;

        public loadMoreListener(OnLoadListener listener) {
            this.listener = listener;
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager.
                // Positions are wrapper positions that include footers, so with footers present
                // the load fires only once the last footer is visible.
                LayoutManager manager = recyclerView.getLayoutManager();
                // 获取最后一个可见的item position
                int lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // 判断是否滚动到底部，并且是向右或向下滚动
                if (lastVisibleItem == totalItemCount - 1 && isSlidingToLast) {
                    // Example: 2 headers, 10 items and 1 footer give 13 positions; the load fires
                    // when position 12 is visible and the last scroll went down.
                    listener.onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A scroll up or left, or a call with both deltas zero, clears the flag, so stopping
            // at the end after scrolling back does not trigger a load.
            if (dx > 0 || dy > 0)
                isSlidingToLast = true;
            else
                isSlidingToLast = false;
        }
    }

    public interface OnLoadListener {
        /**
         * 到达底部 更新数据
         */
        void onLoadMore();
    }

    /**
     * Lays out headers at positions 0 to countHeader-1, then the inner items, then the footers.
     * Header types are 0x12410000 plus the header index and footer types are 0x12420000 plus the
     * footer index. Inner adapters must therefore keep their own view types below 0x12410000.
     */
    public class WrapRecyclerAdapter extends RecyclerView.Adapter {
        private RecyclerView.Adapter adapter;
        private List<View> headerViews = new ArrayList<>();
        private List<View> footerViews = new ArrayList<>();
        /**
         * Cached sizes of the two view lists, refreshed after every add, clear and remove.
         */
        private int countHeader = 0;
        private int countFooter = 0;

        public WrapRecyclerAdapter() {
        }

        public WrapRecyclerAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public void setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        public void addHeader(View view) {
            headerViews.add(view);
            recountHeader();
        }

        public void clearHeader() {
            headerViews.clear();
            recountHeader();
        }

        public void removeHeader(View view) {
            // Removing a view that is not in the list leaves the list unchanged.
            if (headerViews.contains(view))
                headerViews.remove(view);
            recountHeader();
        }

        public void addFooter(View view) {
            footerViews.add(view);
            recountFooter();
        }

        public void clearFooter() {
            footerViews.clear();
            recountFooter();
        }

        public void removeFooter(View view) {
            if (footerViews.contains(view))
                footerViews.remove(view);
            recountFooter();
        }

        private void recountHeader() {
            countHeader = headerViews.size();
        }

        private void recountFooter() {
            countFooter = footerViews.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            //Header 与 Footer 的 viewType 低16位为其下标
            if (viewType >= 0x12410000 && viewType < 0x12420000) {
                // Example: type 0x12410002 wraps headerViews.get(2) and type 0x12420001 wraps
                // footerViews.get(1); these stored views are used as they are, with nothing
                // inflated.
                holder = new CHolder(headerViews.get(0xFFFF & viewType));
            } else if (viewType >= 0x12420000) {
                holder = new CHolder(footerViews.get(0xFFFF & viewType));
            } else {
                holder = adapter.onCreateViewHolder(parent, viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only inner positions are bound, shifted down by countHeader; header and footer
            // holders are never rebound. With 2 headers, position 5 binds inner item 3.
            int countAdapter = 0;
            if (adapter != null)
                countAdapter = adapter.getItemCount();
            if (position >= countHeader && position < (countHeader + countAdapter)) {
                if (adapter != null)
                    adapter.onBindViewHolder(holder, position - countHeader);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // This only takes effect if the layout manager is already set when the adapter
            // attaches. Headers and footers, whose types are all at or above 0x12410000, then span
            // the full row, while inner items take one column each.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;

                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getItemViewType(position) >= 0x12410000 ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            int countAdapter = 0;
            if (adapter != null)
                countAdapter = adapter.getItemCount();
            //Header
            if (position < countHeader) {
                return 0x12410000 | position;
            } else if (position >= countHeader + countAdapter) {
                // Footer indexes count from the first position after the inner items: 2 headers
                // and 10 items put position 12 at footer 0, type 0x12420000.
                return 0x12420000 | (position - countAdapter - countHeader);
            } else {
                if (adapter != null)
                    return adapter.getItemViewType(position - countHeader);
                return super.getItemViewType(position);
            }
        }

        public int getHeaderCount() {
            return countHeader;
        }

        public int getFooterCount() {
            return countFooter;
        }

        @Override
        public int getItemCount() {
            // Without an inner adapter, only headers and footers are counted.
            if (adapter == null) {
                return countHeader + countFooter;
            }
            return countHeader + adapter.getItemCount() + countFooter;
        }
    }

    private class CHolder extends RecyclerView.ViewHolder {

        public CHolder(View itemView) {
            super(itemView);
        }
    }
}
