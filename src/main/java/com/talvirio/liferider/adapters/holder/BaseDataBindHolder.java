/*
 * A ViewHolder that binds its row view to the generated data-binding class once, so subclasses
 * reach child views through getBinding.
 */
package com.talvirio.liferider.adapters.holder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder bound to the row's data-binding layout.
 */
public class BaseDataBindHolder<BD extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected BD mBinding;

    public BaseDataBindHolder(View itemView) {
        super(itemView);
        // Done once per holder, when the row is created, not on each rebind.
        mBinding = DataBindingUtil.bind(itemView);
    }

    public BD getBinding() {
        return mBinding;
    }
}
