/*
 * Maps the alert layout into five slots and keeps the cancel button in step with two variables.
 * Each setter stores its value, sets its own dirty bit and asks for a rebind. executeBindings then
 * applies only the parts whose bits, or the all bit 0x4, are set. The confirm, message and title
 * views are found through the id table, while the cancel view in slot 1 is found by its binding
 * tag.
 */
package com.talvirio.liferider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvirio.liferider.BR;
import com.talvirio.liferider.R;

/**
 * Binds the cancel button's text and click listener; the other views are reached by id.
 */
public class DialogCommonAlertBindingImpl extends DialogCommonAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4; slot 0 is the root and slot 1 the cancel view, which is not in this table.
        sViewsWithIds.put(R.id.tv_alert_confirm, 2);
        sViewsWithIds.put(R.id.tv_alert_message, 3);
        sViewsWithIds.put(R.id.tv_alert_title, 4);
    }

    // 0x1 btnNegativeClick, 0x2 negative_text, 0x4 all
    private long mDirtyFlags = -1L;

    public DialogCommonAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCommonAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // Clears the binding tag that was used to find the cancel view.
        this.tvAlertCancel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the all bit, which covers both variables.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than btnNegativeClick and negative_text return false; a value of the wrong
        // type fails its cast.
        if (BR.btnNegativeClick == variableId) {
            setBtnNegativeClick((View.OnClickListener) variable);
        } else if (BR.negative_text == variableId) {
            setNegativeText((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBtnNegativeClick(@Nullable View.OnClickListener btnNegativeClick) {
        this.mBtnNegativeClick = btnNegativeClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.btnNegativeClick);
        super.requestRebind();
    }

    @Override
    public void setNegativeText(@Nullable String negativeText) {
        this.mNegativeText = negativeText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.negative_text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x5 is the listener bit or the all bit: after setNegativeText alone the flags are
        // 0x2, and 0x2 & 0x5 is 0, so the listener is left as it is while the text below is reset.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvAlertCancel.setOnClickListener(mBtnNegativeClick);
        }
        // Mask 0x6 is the text bit or the all bit, so setting only the listener leaves the text
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvAlertCancel, mNegativeText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never causes a rebind.
        return false;
    }
}
