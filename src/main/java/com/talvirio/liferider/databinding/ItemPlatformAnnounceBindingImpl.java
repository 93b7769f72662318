/*
 * Fills a three-TextView announcement row from a PlatformAnnounceBean. setBean stores the bean,
 * sets bit 0x1 and schedules a rebind. executeBindings copies the title and detail text and
 * formats the start time with DateUtils and the announce_item_format_time pattern. No views are
 * looked up by id, so all four binding slots come from tags: root at 0, title at 1, time at 2 and
 * content at 3.
 */
package com.talvirio.liferider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvirio.liferider.R;

public class ItemPlatformAnnounceBindingImpl extends ItemPlatformAnnounceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every bound view is found through its tag and none only by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPlatformAnnounceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, the root plus the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPlatformAnnounceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order content, time, title, which is the
        // reverse of their slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.content.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask in executeBindings, so the first pass writes all
                // three views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setBean passes to notifyPropertyChanged; any other id returns false.
        if (1 == variableId) {
            setBean((com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock lets a setBean during the pass set its bit again for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean bean = mBean;
        // With a null bean the start time stays 0, so DateUtils still formats 0 for the time view,
        // while title and content receive null.
        long beanStartTime = 0;
        android.content.res.Resources timeAndroidResourcesLoaded = null;
        java.lang.String beanNoticeDetail = null;
        java.lang.String timeAndroidResourcesLoaded_1 = null;
        java.lang.String beanNoticeTitle = null;
        java.lang.String dateUtilsGetDateToYouWant = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (bean != null) {
                    beanNoticeTitle = bean.getNoticeTitle();
                    beanStartTime = bean.getStartTime();
                    beanNoticeDetail = bean.getNoticeDetail();
                }

                // The pattern comes from the time view's resources on every pass, so it matches
                // that view's current configuration.
                timeAndroidResourcesLoaded = time.getResources();
                timeAndroidResourcesLoaded_1 = timeAndroidResourcesLoaded.getString(R.string.announce_item_format_time);
                dateUtilsGetDateToYouWant = com.talvirio.liferider.utils.DateUtils.getDateToYouWant(beanStartTime, timeAndroidResourcesLoaded_1);
        }
        // The same 0x3 mask as above, so the values computed there are always the ones written
        // here.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, beanNoticeDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dateUtilsGetDateToYouWant);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, beanNoticeTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // 0x1 bean, 0x2 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
