/*
 * Row adapter base whose createHolder always wraps the inflated view in a BaseDataBindHolder, so
 * subclasses get the typed binding back through getBindingHolder.
 */
package com.talvirio.liferider.adapters.holder;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.adapters.BaseRecyclerAdapter;

import java.util.List;

public abstract class BaseBindingAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseBindingAdapter(){
        super();
    }

    public BaseBindingAdapter(List<T> data){
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new BaseDataBindHolder<>(view);
    }

    /**
     * 将ViewHolder转换为DataBinding
     */
    protected <BD extends ViewDataBinding> BaseDataBindHolder<BD> getBindingHolder(RecyclerView.ViewHolder holder){
        // Unchecked cast; BD must match the row layout's binding class, or the mismatch fails
        // later where the binding is used.
        return (BaseDataBindHolder<BD>) holder;
    }
}
