/*
 * Binds a PlatformAnnounceBean into the announcement detail layout. setBean stores the bean, sets
 * dirty bit 0x1 and asks for a rebind. invalidateAll sets the all bit 0x2. executeBindings copies
 * the title, detail and formatted start time into three TextViews when either bit is set. The
 * constructor marks everything dirty, so the first pass fills the three views even before a bean
 * arrives.
 */
package com.talvirio.liferider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvirio.liferider.BR;
import com.talvirio.liferider.R;
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean;
import com.talvirio.liferider.utils.DateUtils;

/**
 * Shows the title, start time and detail of the announcement in bean.
 */
public class ActivityPlatformAnnounceDetailBindingImpl extends ActivityPlatformAnnounceDetailBinding  {

    /**
     * Null: the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no view is looked up through an id table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1 bean, 0x2 all
    private long mDirtyFlags = -1L;

    public ActivityPlatformAnnounceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root scroll view in 0, then the views tagged binding_1 to binding_4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPlatformAnnounceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed up means no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.content.setTag(null);
        this.detailParent.setTag(null);
        this.detailScrollParent.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the all bit, dropping any pending bean bit, which the all bit covers
                // anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the flags start at -1 and invalidateAll leaves 0x2,
            // until a binding pass clears them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.bean is accepted; any other id returns false, and a value of another type fails
        // the cast with ClassCastException.
        if (BR.bean == variableId) {
            setBean((PlatformAnnounceBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable PlatformAnnounceBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Or-ed in, so a pending all bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that bean changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change arriving during the pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlatformAnnounceBean bean = mBean;
        // 0x3 is the bean bit or the all bit; either one refreshes all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean the texts are emptied and the time is formatted from 0.
            String title = bean == null ? null : bean.getNoticeTitle();
            String detail = bean == null ? null : bean.getNoticeDetail();
            long startTime = bean == null ? 0 : bean.getStartTime();
            TextViewBindingAdapter.setText(this.title, title);
            TextViewBindingAdapter.setText(this.content, detail);
            // The time text comes from DateUtils with the announce_item_format_time pattern read
            // through the time view's resources.
            TextViewBindingAdapter.setText(this.time, DateUtils.getDateToYouWant(startTime, time.getResources().getString(R.string.announce_item_format_time)));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }
}
