/*
 * Holds the row's root TextView and copies mItem into it. setItem, or setVariable with BR.item,
 * stores the string and sets bit 0x1; invalidateAll sets bit 0x2. executeBindings sets the text
 * when either bit is set.
 */
package com.talvirio.liferider.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvirio.liferider.BR;

/**
 * Shows item as the text of the row, which is the layout's root.
 */
public class DialogBottomListItemImpBindingImpl extends DialogBottomListItemImpBinding  {

    /**
     * The root, slot 0 of the mapped bindings; there is no other view.
     */
    @NonNull
    private final TextView mboundView0;

    // 0x1 item, 0x2 all
    private long mDirtyFlags = -1L;

    public DialogBottomListItemImpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table: only the root is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private DialogBottomListItemImpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the all bit alone, which covers a pending item change.
                mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            // A value that is not a String fails this cast with ClassCastException.
            setItem((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable String item) {
        this.mItem = item;
        synchronized(this) {
            // Or-ed in, so a pending all bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3: a setItem (0x1) and an invalidateAll (0x2) both refresh the text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, mItem);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never asks for a rebind.
        return false;
    }
}
